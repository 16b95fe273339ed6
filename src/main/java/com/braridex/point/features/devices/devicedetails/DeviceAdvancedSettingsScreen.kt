/*
 * Shows advanced settings for one device: its firmware version and MAC read from the shared device
 * list, a Wi-Fi change entry, an update-rate switch for some device types, and a remove entry for
 * organization admins. Content reads Devices through findDevice on each composition, and every
 * write goes to the API first, with the result then applied to Devices. Two state holders are
 * shared by Content and the suspend methods: isRemoving drives the loading flag, and removeError
 * holds the dialog to show, which covers both the removal confirmation and the failure messages.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.ClickableTitleRow
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.DeviceInstallFlow
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DeviceReportInterval
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The three ids stay fixed for the screen's life: organizationId selects the organization whose
 * hasAdminAccess gates removal, and all three feed the Wi-Fi update configuration.
 */
class DeviceAdvancedSettingsScreen(
    @JvmField val navigationStack: NavigationStack,
    private val organizationId: String,
    private val homeId: String,
    private val deviceId: String,
) : Destination {
    /**
     * Singletons are read once, when the screen object is built.
     */
    private val apiService = ApiManager.instance.minutApiService
    private val devices = Devices.instance
    private val userRepository = UserRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance

    /**
     * Set to true when removal starts and set back to false only on failure, because success pops
     * this screen off the stack.
     */
    private val isRemoving = mutableStateOf(false)
    /**
     * Holds the dialog to show, whether the removal confirmation or a failure; null means none is
     * set.
     */
    @JvmField val removeError = mutableStateOf<DeviceAdvancedSettingsDialog?>(null)

    /**
     * Kept on the destination rather than in composition, so the scroll position and the
     * isScrolled flag last as long as this object.
     */
    private val scrollState = ScrollState(0)

    /**
     * checked true sends FAST and false sends DEFAULT; for example, switching on sends FAST, and
     * the switch shows on only after the returned device reaches Devices.
     */
    private suspend fun updateMoreFrequentSensorUpdates(checked: Boolean) {
        try {
            apiService.updateDevice(
                deviceId,
                UpdateDeviceBody(
                    deviceReportInterval =
                        if (checked) DeviceReportInterval.FAST
                        else DeviceReportInterval.DEFAULT
                )
            ).let {
                // The server's copy of the device replaces the local one, so reportRate follows
                // what the server stored.
                devices.updateDevice(it)
            }
        } catch (e: Throwable) {
            Timber.e("Failed to update frequent sensor updates $e")
            removeError.value = DeviceAdvancedSettingsDialog.UpdateDeviceFailed(e)
        }
    }

    /**
     * The server delete runs first and the local removal only after it succeeds, so a failed call
     * leaves the device listed.
     */
    private suspend fun removeDevice() {
        isRemoving.value = true
        try {
            apiService.deleteDevice(
                deviceId = deviceId
            )
            devices.removeDevice(
                deviceId = deviceId
            )
            // Pops back to HomeScreen so no screen for the deleted device stays on the stack.
            navigationStack.popUntil(HomeScreen::class)
        } catch (e: Throwable) {
            Timber.e("Failed to remove device $e")
            // Clears the loading state so the user can try again from the error dialog.
            isRemoving.value = false
            removeError.value = DeviceAdvancedSettingsDialog.RemoveDeviceFailed(e)
        }
    }

    @Composable
    override fun Content() {
        // A removal launched in this scope is cancelled if Content leaves composition.
        val scope = rememberCoroutineScope()

        Screen(
            title = stringResource(R.string.device_settings),
            analyticsScreenName = "Device Advanced Settings",
            isLoading = isRemoving.value,
            dialogs = {
                simpleAlertDialog(
                    removeError,
                    // Dialog action: runs the device removal
                    remember<(DeviceAdvancedSettingsDialog) -> Unit>(scope, this@DeviceAdvancedSettingsScreen) {
                        { shown -> if (shown == DeviceAdvancedSettingsDialog.RemoveDevicePriming) scope.launch { removeDevice() } }
                    }
                )
            },
            isScrolled = scrollState.scrollStateToState().value,
            onNavigationClick = remember(this) { { navigationStack.pop() } }
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Card {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        DetailedRow(
                            title = stringResource(R.string.device_settings_about_advanced_details_label_firmware_version),
                            trailingText = findDevice(deviceId, devices)?.firmware?.installed?.toString()
                                ?: ""
                        )
                        Divider()
                        DetailedRow(
                            title = stringResource(R.string.device_settings_about_label_device_id),
                            trailingText = findDevice(deviceId, devices)?.deviceMac ?: ""
                        )
                    }
                }
                // Change Wi-Fi: the install flow's network update of this device, as DeviceDetailsActionHandler kind 0 opens it.
                val fullscreenDialog = fullscreenDialogLocal.current
                Card {
                    ClickableRow(title = stringResource(R.string.device_settings_change_wifi), onClick = {
                        fullscreenDialog.show(DeviceInstallFlow(ConfigurationType.UpdateNetwork(organizationId, userRepository.getUserState()?.userId ?: "", homeId, deviceId, findDevice(deviceId, devices)?.deviceMac ?: "")))
                    })
                }
                // The update-rate switch is offered only for POINT2, POINT2_BEATA and AMARILLO. Every
                // other type, or a device not found in the local list, shows no card.
                findDevice(deviceId, devices)?.deviceType?.let { deviceType ->
                    when (deviceType) {
                        DeviceType.POINT2,
                        DeviceType.POINT2_BEATA,
                        DeviceType.AMARILLO -> {
                            Card(title = stringResource(R.string.devices_details_update_rate)) {
                                // On only when the stored reportRate is FAST; DEFAULT, or a device
                                // missing from the list, shows it off.
                                SwitchRow(
                                    stringResource(R.string.devices_details_more_frequent_sensor_updates),
                                    findDevice(
                                        deviceId,
                                        devices
                                    )?.reportRate == DeviceReportInterval.FAST,
                                    onCheckedChange = remember(this@DeviceAdvancedSettingsScreen) { ::updateMoreFrequentSensorUpdates }
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
                // If the organization is not in the repository, or the user has no admin access,
                // no remove row is shown.
                findById(organizationId, organizationsRepository.organizations)?.let { organization ->
                    if (organization.hasAdminAccess) {
                        Card {
                            ClickableRow(
                                title = stringResource(R.string.remove_device_button_title),
                                onClick = remember(this@DeviceAdvancedSettingsScreen) {
                                    { removeError.value = DeviceAdvancedSettingsDialog.RemoveDevicePriming }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Looks the id up in the map from getDevicesById and returns null when the id is absent.
         * Because it is called on each read, every row reflects the current list.
         */
        private fun findDevice(
            deviceId: String,
            devices: Devices
        ): Device? = devices.getDevicesById()[deviceId]
    }
}
