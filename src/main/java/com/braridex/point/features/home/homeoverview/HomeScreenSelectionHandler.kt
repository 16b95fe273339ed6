/*
 * Handles a selection result that comes back to the home screen as an untyped value, with kind
 * deciding how it is read. Kind 0 expects a Boolean permission result and writes it to the
 * screen's push notification state. Any other kind expects a device id and pushes a device screen
 * onto the screen's navigation stack.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.devices.devicedetails.DeviceDetailsScreen
import com.braridex.point.features.devices.devicedetails.DeviceSettingsScreen
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.main.PushPermissionsPrimingDialog
import com.braridex.point.utils.findById

// kind 0 handles the push permission result, any other kind opens the selected device
class HomeScreenSelectionHandler(
    private val screen: HomeScreen,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as Boolean
                screen.pushNotificationState.value = state

                // Only a false result changes the active dialog; true leaves it as it was.
                if (!state) {
                    screen.activeDialog.value = PushPermissionsPrimingDialog.PushCanBeEnabledInSettings
                }
            }

            else -> {
                val deviceId: String = value as String

                // When the device list is null or holds no match, device is null and the device
                // details screen is used.
                val device = screen.currentDevices?.let { findById(deviceId, it) }
                val shouldOpenDeviceSettings =
                    device != null &&
                        (
                            device.deviceType == DeviceType.EUREKA ||
                                device.deviceType == DeviceType.WATER_LEAK
                        )

                // For example, an id whose device type is WATER_LEAK opens its settings screen,
                // while any other type opens details.
                if (shouldOpenDeviceSettings) {
                    screen.navigationStack.push(
                        DeviceSettingsScreen(
                            navigationStack = screen.navigationStack,
                            organizationId = screen.organizationId,
                            homeId = screen.homeId,
                            deviceId = deviceId,
                        ),
                    )
                } else {
                    // A null current home passes a null preset id.
                    val currentHome = screen.currentHome
                    screen.navigationStack.push(
                        DeviceDetailsScreen(
                            navigationStack = screen.navigationStack,
                            organizationId = screen.organizationId,
                            homeId = screen.homeId,
                            deviceId = deviceId,
                            presetId = currentHome?.noiseProfileId,
                        ),
                    )
                }
            }
        }
    }
}
