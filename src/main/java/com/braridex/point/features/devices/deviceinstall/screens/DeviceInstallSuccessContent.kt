/*
 * Builds the composable sections shown once a device install succeeds: a short confirmation block,
 * a smoking detection section, a sensor readings section and a monitoring activation section. Each
 * function is stateless and reads strings and colours during composition, so what it shows depends
 * only on its arguments and resources. SmokingDetectionSection and MonitoringSuccessContent place
 * headings above feature cards drawn by MonitoringFeatureCard, and they pass in the pill text and
 * colours already resolved. DeviceSensorsSection takes one SensorInformation per sensor type from
 * the device and hands each to SensorRow. Only the temperature and humidity pill reacts to live
 * home state; every other pill is fixed.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.MonitoringIcon
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.home.homeslist.MonitoringIconState
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.SensorInformation
import com.braridex.point.managers.device.getSensorInformation
import com.braridex.point.utils.SensorType

/**
 * These integers are passed to stringResource, so each must resolve to a string resource in the
 * same build's R; a value with no such resource makes stringResource throw at composition.
 */
private const val DEVICE_SMOKING_PILL_INSTALLATION_TITLE_RES = 2131887250
/**
 * The active title is also the fixed pill text on the smoking card and on the monitoring card, so
 * a change here shows up in three places.
 */
private const val DEVICE_SMOKING_PILL_ACTIVE_TITLE_RES = 2131887257
private const val DEVICE_SMOKING_PILL_CALIBRATING_TITLE_RES = 2131887707

/**
 * Takes no arguments and shows only fixed resource strings, so it renders the same for every
 * install.
 */
@Composable
fun DeviceInstallSuccessContent() {
    // Rounded 8dp background with 16dp inner padding, holding the installed title and subtitle
    // spaced 8dp apart.
    Column(
        modifier = Modifier
            .background(color = Colors.paletteH, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both texts use titleText as their colour; only the style differs, titleMedium for the
        // title and bodyLarge for the subtitle.
        Text(
            text = stringResource(R.string.devices_install_success_screen_device_installed_title),
            color = Colors.titleText,
            style = TextStyles.titleMedium
        )
        Text(
            text = stringResource(R.string.devices_install_success_screen_device_installed_subtitle),
            color = Colors.titleText,
            style = TextStyles.bodyLarge
        )
    }
}

/**
 * The smoking card's pill is always the active title in the ON colours; only the temperature and
 * humidity card reads pillContent, so home affects that one card.
 */
@Composable
fun SmokingDetectionSection(home: Home?) {
    // The pill for the temperature and humidity card is derived from the home's smoking detection
    // state. Any state other than ON, including a null home or null smokingDetection, falls back
    // to the installation title with the installation colors.
    val pillContent = run {
        val smokingDetectionState = home?.smokingDetection?.state

        if (smokingDetectionState == SmokingDetectionState.ON) {
            // isCalibrating is compared with true, so a null value counts as not calibrating. For
            // example, state ON with isCalibrating null picks the active title, and ON with true
            // picks the calibrating title.
            SmokingDetectionPillContent(
                title = if (home?.smokingDetection?.isCalibrating == true) {
                    DEVICE_SMOKING_PILL_CALIBRATING_TITLE_RES
                } else {
                    DEVICE_SMOKING_PILL_ACTIVE_TITLE_RES
                },
                background = Colors.checkedBackground,
                foreground = Colors.paletteB
            )
        } else {
            // This branch uses textPrimary as the pill background and selectedBorder for its text,
            // rather than the checkedBackground and paletteB pair of the ON branch.
            SmokingDetectionPillContent(
                title = DEVICE_SMOKING_PILL_INSTALLATION_TITLE_RES,
                background = Colors.textPrimary,
                foreground = Colors.selectedBorder
            )
        }
    }


    // The outer column spaces the text block and the card block 24dp apart; each inner column
    // carries its own 16dp horizontal padding.
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title and body are 40dp apart, a wider gap than the 24dp between this text block and the
        // cards below.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.devices_install_success_screen_smoking_detection_title),
                style = TextStyles.headlineLarge,
                textAlign = TextAlign.Center
            )
            // The body text is start aligned while the title above is centered.
            Text(
                text = stringResource(R.string.devices_install_success_screen_smoking_detection_legacy_text),
                style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
                textAlign = TextAlign.Start
            )
        }
        // Cards are stacked 8dp apart in a fixed order: smoking first, then temperature and
        // humidity.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This pill does not depend on home: it always shows the active title on
            // checkedBackground with paletteB text.
            MonitoringFeatureCard(
                iconRes = R.drawable.ic_lungs,
                title = stringResource(R.string.home_detail_feature_smoking_status),
                pillTitle = stringResource(DEVICE_SMOKING_PILL_ACTIVE_TITLE_RES),
                pillColor = Colors.checkedBackground,
                pillTextColor = Colors.paletteB
            )

            // The resource id chosen in pillContent is resolved to text here, during composition.
            MonitoringFeatureCard(
                iconRes = R.drawable.ic_thermometer,
                title = stringResource(R.string.home_detail_feature_temperature_humidity),
                pillTitle = stringResource(pillContent.title),
                pillColor = pillContent.background,
                pillTextColor = pillContent.foreground
            )
        }
    }
}

/**
 * Draws one feature card: a 48dp icon on the left and, next to it, a single-line title above a
 * bordered pill. The caller passes resolved strings and both pill colours.
 */
@Composable
fun MonitoringFeatureCard(
    iconRes: Int,
    title: String,
    pillTitle: String,
    pillColor: Color,
    pillTextColor: Color,
) {
    // Horizontal padding is zero here because the enclosing column already pads the cards by 16dp.
    Card(
        modifier = Modifier.padding(horizontal = 0.dp),
        colorValue = Colors.paletteL
    ) {
        // Top alignment keeps the icon level with the title even when the text column is taller
        // than the 48dp icon.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The icon background is always checkedBackground, independent of the pill colors
            // passed in.
            MonitoringIcon(
                size = 48.dp,
                state = MonitoringIconState(
                    iconRes = iconRes,
                    backgroundColor = Colors.checkedBackground
                )
            )
            // The 2dp gap keeps the title and its pill together as one block.
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is limited to one line so that long localized titles cannot push the
                // badge down and change card heights.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(1f),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    style = TextStyles.titleMedium
                )
                // The pill text and both colours reach BorderedBadge exactly as the caller passed
                // them.
                BorderedBadge(
                    title = pillTitle,
                    background = pillColor,
                    textColor = pillTextColor
                )
            }
        }
    }
}

/**
 * Shows the pulse conditioning headings, then one row per sensor of the given device, then a
 * closing line of text.
 */
@Composable
fun DeviceSensorsSection(device: Device?) {
    // Padding is applied once here, 16dp on both sides and then 8dp at the bottom, and it covers
    // all three blocks inside.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title and subtitle sit 4dp apart, much closer than the 24dp between the blocks of the
        // outer column.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.home_detail_feature_pulse_conditioning_title),
                style = TextStyles.headlineLarge,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.home_detail_feature_pulse_conditioning_subtitle),
                style = TextStyles.bodyLarge,
                textAlign = TextAlign.Center
            )
        }
        // With no device the three sensor rows are left out, while the headings above and the
        // sensors text below still show.
        if (device != null) {
            // Rows are 32dp apart and each fills the width, so every reading is centred on its own
            // line.
            Column(verticalArrangement = Arrangement.spacedBy(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Rows appear in the fixed order sound, temperature, humidity, each built from the
                // device's reading for that sensor type.
                SensorRow(device.getSensorInformation(SensorType.SOUND))
                SensorRow(device.getSensorInformation(SensorType.TEMPERATURE))
                SensorRow(device.getSensorInformation(SensorType.HUMIDITY))
            }
        }

        // This text is outside the device check, so it shows whether or not a device is present.
        Text(
            text = stringResource(R.string.device_health_home_detail_feature_pulse_conditioning_sensors),
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Stacks a sensor's image, its value string and an optional description, all centred across the
 * full width.
 */
@Composable
fun SensorRow(information: SensorInformation) {
    Column(modifier = Modifier.fillMaxWidth(1F), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The image is decorative, so it gets no content description and screen readers skip it.
        Image(
            painter = painterResource(id = information.image),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        // The resources are read but the value is shown as is
        LocalContext.current.resources
        // The value string is shown verbatim with no formatting or unit added here.
        Text(
            text = information.valueString,
            style = TextStyles.titleLarge
        )
        // A null description still produces a Text with an empty string rather than dropping it,
        // so every row keeps the same three children.
        Text(
            text = information.description?.let {
                stringResource(it)
            } ?: "",
            style = TextStyles.bodyLarge,
        )
    }
}

/**
 * Uses the same spacing as SmokingDetectionSection, 24dp between blocks, 40dp between title and
 * body and 8dp between cards, but shows one fixed card and takes no state.
 */
@Composable
fun MonitoringSuccessContent() {
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same pulse conditioning title string is also shown by DeviceSensorsSection.
            Text(
                text = stringResource(R.string.home_detail_feature_pulse_conditioning_title),
                style = TextStyles.headlineLarge,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.devices_install_success_screen_monitoring_activation_text),
                style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
                textAlign = TextAlign.Start
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only one feature card is shown here, with the same fixed active pill as the smoking
            // card.
            MonitoringFeatureCard(
                iconRes = R.drawable.icon_empty_home,
                title = stringResource(R.string.home_detail_security_mode_title),
                pillTitle = stringResource(DEVICE_SMOKING_PILL_ACTIVE_TITLE_RES),
                pillColor = Colors.checkedBackground,
                pillTextColor = Colors.paletteB
            )
        }
    }
}
