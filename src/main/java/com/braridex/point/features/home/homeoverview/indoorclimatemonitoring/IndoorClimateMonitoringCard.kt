/*
 * Renders the home-overview card for indoor climate monitoring. IndoorClimateMonitoringCard uses
 * the home's monitoring state to pick a header badge and header icons, and passes them to
 * HomeMonitoringCard together with a body lambda. Only when monitoring is enabled does that body
 * list each device with its temperature, humidity and mold-risk readings. Each reading is drawn by
 * IndoorClimateValueRow from an IndoorClimateValue, which supplies the icon, the color and the
 * formatted text.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.IndoorClimateMonitoringState
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.WarningTextBox
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getIndoorClimateIconState
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.SensorType

@Composable
fun IndoorClimateMonitoringCard(home: Home, devices: List<Device>, onClick: () -> Unit) {
    val state = home.getIndoorClimateIconState()
    val title = stringResource(id = R.string.indoor_climate_monitoring)

    // The state is null when the home has no indoorClimateMonitoring, so a missing configuration
    // falls into the disabled branch of both the badge and the icon choices.
    val monitoringState = home.indoorClimateMonitoring?.state
    // The badge is held as a composable lambda, so stringResource runs inside HomeMonitoringCard's
    // leadingContent slot during composition.
    val badge: @Composable () -> Unit =
        if (monitoringState == IndoorClimateMonitoringState.ENABLED) {
            {
                TitleHighlightBadge(
                    stringResource(id = R.string.indoor_climate_monitoring_badge_enabled))
            }
        } else {
            { TitleBadge(stringResource(id = R.string.indoor_climate_monitoring_badge_disabled)) }
        }
    val icons =
        if (monitoringState == IndoorClimateMonitoringState.ENABLED) {
            // The !! is reached only after the state has been read as ENABLED, which needs a
            // non-null indoorClimateMonitoring. For example, temperature on and humidity off
            // yields a thermometer icon only, and both off yields an empty list.
            listOfNotNull(
                if (home.indoorClimateMonitoring!!.temperatureEnabled) R.drawable.thermometer
                else null,
                if (home.indoorClimateMonitoring!!.humidityEnabled) R.drawable.water_percent
                else null)
        } else {
            emptyList()
        }

    HomeMonitoringCard(
        state = state,
        title = title,
        leadingContent = badge,
        icons = icons,
        onClick = onClick) {
            // Monitoring is read and null-checked again so the body can use its flags without !!.
            val monitoring = home.indoorClimateMonitoring
            if (monitoring != null && monitoring.state == IndoorClimateMonitoringState.ENABLED) {
                HomeMonitoringCardPreview()

                // With both sensor types off, the warning replaces the whole device list, so mold
                // risk is hidden as well.
                if (
                    !monitoring.temperatureEnabled &&
                        !monitoring.humidityEnabled) {
                    WarningTextBox(stringResource(id = R.string.indoor_climate_monitoring_disabled))
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start) {
                            // Each device gets its own column. An empty device list produces an
                            // empty outer column.
                            devices.forEach { device ->
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.Start) {
                                        Text(
                                            device.description ?: "",
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style =
                                                TextStyles.bodyLarge.copy(
                                                    color = Colors.textPrimary))
                                        Row(
                                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                                            verticalAlignment = Alignment.Top) {
                                                IndoorClimateValueRow(
                                                    getIndoorClimateValue(
                                                        device, SensorType.TEMPERATURE),
                                                    monitoring.temperatureEnabled)
                                                IndoorClimateValueRow(
                                                    getIndoorClimateValue(
                                                        device, SensorType.HUMIDITY),
                                                    monitoring.humidityEnabled)
                                                // The context is read here only to give
                                                // getMoldRiskValue access to resources for its
                                                // value.
                                                val context = LocalContext.current
                                                // Mold risk always passes true. It therefore shows
                                                // for every device whenever at least one of
                                                // temperature or humidity is enabled.
                                                IndoorClimateValueRow(
                                                    getMoldRiskValue(device, context.resources),
                                                    true)
                                            }
                                    }
                            }
                        }
                }
            }
        }
}

@Composable
fun IndoorClimateValueRow(value: IndoorClimateValue, enabled: Boolean) {
    // A disabled reading emits nothing. The surrounding Row then has fewer children, so the
    // remaining readings move left instead of leaving a gap.
    if (enabled) {
        // The 60dp minimum width keeps short values from collapsing, so readings line up more
        // evenly across device rows.
        Row(
            modifier = Modifier.widthIn(min = 60.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically) {
                // The icon is tinted with the same value color as the text next to it.
                Image(
                    painter = painterResource(id = value.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(value.color))
                Text(
                    value.formattedValue,
                    style = TextStyles.labelLarge.copy(color = value.color),
                )
            }
    }
}
