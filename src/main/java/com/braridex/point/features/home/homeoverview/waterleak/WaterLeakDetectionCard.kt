/*
 * Renders the water leak detection card on the home overview. The badge follows the home's
 * detection mode. When the home's status is ALERTING, the card also shows an alert with the time
 * and name of that home's first alerting device. It adds an OK button that sets the home's status
 * to IDLE through the API and stores the returned config in the shared home state. Request
 * failures go into a remembered error state, which the alert dialog at the end of the card
 * displays.
 */
package com.braridex.point.features.home.homeoverview.waterleak

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.WaterLeakDetectionMode
import com.braridex.point.datamodels.home.WaterLeakDetectionStatus
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getWaterLeakIconState
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.device.WaterLeakConfigBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import java.text.DateFormat

import kotlinx.coroutines.launch

@Composable
internal fun WaterLeakDetectionCard(
    home: Home,
    onClick: () -> Unit,
    devices: Devices = Devices.instance,
) {
    val scope = rememberCoroutineScope()
    // A non-null value here opens the SimpleAlertDialog below. It is remembered so the error
    // survives recomposition until the dialog clears it.
    val errorState: MutableState<ErrorDialog.FailedToUpdate?> = remember { mutableStateOf(null) }
    // True while the IDLE request runs. It disables the OK button so repeated taps cannot send
    // overlapping requests.
    val isUpdating = remember { mutableStateOf(false) }

    // Looks up this home's devices and takes the first one whose own detection status is ALERTING.
    // The result is null if the home has no entry in the map or no device is alerting.
    val alertingDevice =
        devices.getDevicesByHome()[home.homeId]
            ?.firstOrNull { it.waterLeakDetection?.status == WaterLeakDetectionStatus.ALERTING }
    val waterLeakDetection = alertingDevice?.waterLeakDetection
    val deviceName = alertingDevice?.description
    val dateTime = waterLeakDetection?.updatedAt

    // Combines the device's last update time, in the locale's short time format, with its
    // description, separated by a middle dot. If either value is missing, the resolved subtitle
    // string is used instead.
    val subtitle =
        if (dateTime != null && deviceName != null) {
            "${DateFormat.getTimeInstance(DateFormat.SHORT).format(dateTime)} · $deviceName"
        } else {
            // The elvis operator applies to the whole if expression, so this null branch always
            // falls through to the resolved string resource.
            null
        } ?: stringResource(id = R.string.cb_content_water_leak_resolved_subtitle)
    // The badge reflects the home-level mode, not any device's state, so it can read active while
    // no device is alerting.
    val micWidgetActive =
        home.waterLeakDetection?.mode == WaterLeakDetectionMode.ENABLED

    HomeMonitoringCard(
        state = home.getWaterLeakIconState(),
        title = stringResource(id = R.string.home_overview_water_leak_detection),
        leadingContent =
            if (micWidgetActive) {
                { TitleHighlightBadge(title = stringResource(id = R.string.badge_active)) }
            } else {
                { TitleBadge(title = stringResource(id = R.string.badge_non_active)) }
            },
        icons = emptyList(),
        onClick = onClick,
    ) {
        // The alert content is keyed on the home-level status, while the subtitle comes from
        // device-level status. When they disagree, the subtitle shows the resolved text.
        if (home.waterLeakDetection?.status == WaterLeakDetectionStatus.ALERTING) {
            HomeMonitoringCardPreview()
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(modifier = Modifier.size(80.dp)) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_glass_of_water),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .background(
                                    color = Colors.paletteUpperD,
                                    shape = CircleShape,
                                )
                                .size(80.dp)
                                .padding(16.dp),
                        colorFilter =
                            ColorFilter.tint(
                                color = Colors.paletteUpperE,
                            ),
                    )
                }
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cb_content_water_leak_alert_title),
                    style = TextStyles.titleLarge,
                    color = Colors.paletteUpperE,
                    textAlign = TextAlign.Center,
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = subtitle,
                    style = TextStyles.bodyMedium,
                    color = Colors.textPrimary,
                    textAlign = TextAlign.Center,
                )
            }

            OutlinedButton(
                title = stringResource(id = R.string.ok),
                enabled = !isUpdating.value,
                onClick = {
                    scope.launch {
                        // Set before the suspend call. It is cleared afterwards because the helper
                        // catches every Throwable, so control reaches the reset even after a
                        // failure.
                        isUpdating.value = true
                        updateWaterLeakStatus(
                            Homes.instance,
                            home.homeId,
                            WaterLeakDetectionStatus.IDLE,
                            errorState,
                            ApiManager.instance.minutApiService,
                        )
                        isUpdating.value = false
                    }
                },
            )
        }
        // Placed outside the alerting branch so an error can still be shown after the alert
        // content disappears.
        SimpleAlertDialog(dialogState = errorState)
    }
}

private suspend fun updateWaterLeakStatus(
    states: Homes,
    homeId: String,
    status: WaterLeakDetectionStatus,
    errorState: MutableState<ErrorDialog.FailedToUpdate?>,
    api: MinutApiService,
) {
    // The home is read before the request. If it is absent, the API call still happens but no
    // local state is updated.
    val home = states.getHomesById()[homeId]
    try {
        val response = api.updateWaterLeakDetection(homeId, WaterLeakConfigBody(status = status))
        if (home != null) {
            // Replaces only the detection config on the snapshot taken before the call, using the
            // server's response as the new value.
            states.updateHome(home.copy(waterLeakDetection = response))
        }
    } catch (e: Throwable) {
        // Any failure, including coroutine cancellation, is stored as a FailedToUpdate value for
        // the dialog.
        errorState.value = ErrorDialog.FailedToUpdate(e)
    }
}
