/*
 * Shows the closing step of a device install inside a fullscreen dialog, with a body and a
 * floating action area that both depend on the installed device type. The screen asks the install
 * model to refresh the device, home and profile on appear. It then reads the model's device type,
 * home and device name text to pick what to draw. Both the close icon and the bottom button
 * dismiss the dialog through the same presenter.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.state.Devices
import com.braridex.point.utils.findById

class DeviceInstallSuccessScreen(navigationStack: NavigationStack, val installModel: DeviceInstallModel): Destination {

    /**
     * Held on the destination rather than remembered in composition, so one scroll position is
     * shared by the layout that scrolls and the header's isScrolled flag.
     */
    val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // The dialog presenter comes from a composition local, so this screen must be shown inside
        // a fullscreen dialog that provides it.
        val presenter = fullscreenDialogLocal.current

        // Three refresh requests are sent, for the device, the home and the profile.
        OnAppear {
            installModel.refreshDevice()
            installModel.refreshHome()
            installModel.refreshProfile()
        }

        // The title is left empty and the close icon has no content description.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Sensor Data",
            backgroundColor = Color.White,
            navigationIcon = {
                Icon(Icons.Default.Close, contentDescription = null)
            },
            onNavigationClick = {
                presenter.dismiss()
            },
            isScrolled = scrollState.scrollStateToState().value,
            content = {
                InputLayoutWithFloatingAction(
                    scrollState = scrollState,
                    floatingAction = {
                        Column(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // For EUREKA devices, show extra content unless the profile's fire and CO alarm is enabled
                            if (installModel.currentDeviceType() == DeviceType.EUREKA) {
                                // Get current profile configuration
                                val home = installModel.getHome()
                                // The profile id may be null when there is no home, and the lookup
                                // result can then be null as well.
                                val profile = findById(home?.profileId, ProfilesRepository.instance.getProfiles())
                                val isAlarmEnabled = profile?.fireAndCOAlarmConfiguration?.isAutomatedTestsEnabled

                                // Comparing with true folds null into false: a missing home, a
                                // missing profile, a missing configuration or a false flag all
                                // show the extra content, and only an explicit true hides it.
                                if(isAlarmEnabled != true){
                                    DeviceInstallSuccessContent()
                                }
                            }

                            // The button is shown for every device type and ends the install flow.
                            PrimaryButton(
                                title = stringResource(
                                    id = R.string.device_install_sensor_data_title
                                ),
                                onClick = {
                                    presenter.dismiss()
                                }
                            )
                        }
                    },
                    content = {
                        when (installModel.currentDeviceType()) {
                            // The home is passed as returned and may be null.
                            DeviceType.AMARILLO -> { SmokingDetectionSection(installModel.getHome())}
                            DeviceType.POINT2 -> {
                                // POINT2 devices get fixed success content that does not depend on
                                // any device data.
                                MonitoringSuccessContent()
                            }
                            else -> {
                                // The installed device is looked up by its id, held in deviceNameText.
                                // A null result is passed on as is to DeviceSensorsSection.
                                val device = Devices.instance.getDevicesById()[installModel.deviceNameText.value]
                                DeviceSensorsSection(device)
                            }
                        }
                    },
                )
            }
        )
    }
}
