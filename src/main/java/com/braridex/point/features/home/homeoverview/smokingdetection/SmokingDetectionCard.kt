/*
 * Renders the smoking-detection card on the home overview by filling HomeMonitoringCard's slots
 * from the home and its devices. Which badge appears depends on whether monitoring is on and the
 * home is shared. The trailing content shows an alert detail only while detection is ON with ALERT
 * status. In any other ON status it shows a calibration header while calibration is still in
 * progress. Clicks and alert dismissal are passed straight to the caller's lambdas.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.SmokingDetectionState
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getSmokingIconState
import com.braridex.point.managers.device.Device

import java.util.Date

@Composable
fun SmokingDetectionCard(
    home: Home,
    devices: List<Device>,
    isExpanded: Boolean,
    isSharedWithMe: Boolean,
    timeFormatter: (Date) -> String,
    onClickControlCard: () -> Unit,
    onDismissAlert: () -> Unit
) {
    val smokingDetectionState = home.smokingDetection?.state
    // False when smokingDetection or its state is null.
    val isMonitorDetectionOn = smokingDetectionState == SmokingDetectionState.ON

    HomeMonitoringCard(
        state = home.getSmokingIconState(isSharedWithMe, false),
        title = stringResource(R.string.home_smoking_detection_title),
        leadingContent = {
            if (isMonitorDetectionOn && isSharedWithMe) {
                // The highlight badge needs both conditions. An owned home, or monitoring that is
                // off, falls to the plain badge.
                TitleHighlightBadge(stringResource(R.string.monitoring_title))
            } else {
                TitleBadge(stringResource(R.string.active_monitors_number))
            }
        },
        icons = listOf(),
        hideUpgradeIcon = isSharedWithMe,
        onClick = onClickControlCard,
        trailingContent = {
            val smokingDetection = home.smokingDetection
            if (smokingDetection != null && smokingDetection.state == SmokingDetectionState.ON) {

                // The trailing slot reads home.smokingDetection again into a local so that the
                // null and state checks smart-cast it.
                val status = smokingDetection.status

                when (status) {
                    SmokingDetectionStatus.ALERT ->
                    {
                        HomeMonitoringCardPreview()
                        // Takes the first device whose own detection status is ALERT. If no device
                        // matches, the name passed below is "".
                        val device = devices.firstOrNull { it.deviceSmokingDetection?.status == SmokingDetectionStatus.ALERT }
                        // A null organizationId becomes "". isExpanded is used as the loading
                        // flag.
                        SmokingDetectionAlertDetail(
                            organizationId = home.organizationId?:"",
                            homeId = home.homeId,
                            detection = smokingDetection,
                            deviceName = device?.description?:"",
                            isLoading = isExpanded,
                            timeFormatter = timeFormatter,
                            onDismiss = onDismissAlert
                        )
                    }
                    else ->
                    {
                        val calibrationDoneAt = smokingDetection.calibrationDoneAt
                        calibrationDoneAt?.let {
                            // The header is shown only while calibrationDoneAt is later than now.
                            // A past time or a null value renders nothing.
                            if (calibrationDoneAt.after(Date())) {
                                HomeMonitoringCardPreview()
                                SmokingDetectionHeader()
                            }
                        }
                    }
                }

            }
        }
    )
}
