/*
 * Shows and edits one device's settings as a navigation destination. Content reads the device
 * afresh from the shared Devices cache and lays out an optional self-test status block, name and
 * location rows, and night light, window break and alarm recognition cards that depend on the
 * device's capabilities. Below those come links to further settings and a remove entry. Each
 * toggle or edit sends updateDevice to the REST service and writes the returned device back into
 * the cache, so the rows show the server's copy rather than local state. Failures and the removal
 * confirmation go through dialogState into a single alert, and removal deletes on the server
 * first, then drops the cached device and pops back to HomeScreen.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.PainterRow
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.home.homeoverview.HomeScreen
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DeviceAlarmRecognition
import com.braridex.point.managers.device.DeviceListeningMode
import com.braridex.point.managers.device.DeviceNightLightMode
import com.braridex.point.managers.device.DeviceSelfTestResult
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.MinutDateFormat
import com.braridex.point.utils.simpleDateFormat
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps its UI state in fields rather than remembered values, so the scroll position, removal
 * progress and pending alert last as long as this destination object does.
 */
class DeviceSettingsScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val homeId: String,
    @JvmField val deviceId: String
) : Destination {

    private val devices: Devices = Devices.instance
    private val homes: Homes = Homes.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val featureAvailabilityManager = FeatureAvailabilityModel.instance
    /**
     * Holds which alert is up, or null for none. The remove row sets the priming dialog, and
     * removeDevice and the update methods set a failure dialog carrying the thrown error;
     * simpleAlertDialog in Content reads it.
     */
    private val dialogState = mutableStateOf<DeviceAdvancedSettingsDialog?>(null)
    /**
     * Looked up again on every read, so after updateDevice the next access sees the server's copy.
     * It becomes null once removeDevice drops the entry, which is why each use goes through a safe
     * call.
     */
    val device: Device?
        get() = devices.getDevicesById()[deviceId]

    private val scrollState = ScrollState(0)
    /**
     * True while the delete request runs and feeds the screen's loading state. It is reset only
     * when the delete fails, since a successful delete leaves the screen.
     */
    private val isRemoving = mutableStateOf(false)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Tied to this composition, so a removal launched from the alert is cancelled if Content
        // leaves the composition before it finishes.
        val scope = rememberCoroutineScope()
        // The fullscreen dialog host from the composition, handed to the row openers and used for
        // the night light interval dialog.
        val dialog = fullscreenDialogLocal.current
        Screen(
            title = device?.description,
            analyticsScreenName = "Device Details",
            isLoading = isRemoving.value,
            isScrolled = scrollState.isScrolled().value,
            onNavigationClick = DeviceSettingsNavigationAction(this, 0),
            dialogs = {
                simpleAlertDialog(
                    dialogState = dialogState,
                    onConfirm = { shown ->
                        // Only the priming dialog's Continue removes; the failure dialogs' OK just closes.
                        if (shown == DeviceAdvancedSettingsDialog.RemoveDevicePriming) scope.launch {
                            removeDevice()
                        }
                    }
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Each device?. below is a fresh cache lookup, so the values come from the
                    // current cached entry, not from one snapshot.
                    if (device?.deviceType == DeviceType.EUREKA) {
                        val selfTestLastDate = device?.selfTest?.lastPerformedAt
                        // The status block appears only for EUREKA devices that have recorded at
                        // least one self-test date.
                        if (selfTestLastDate != null) {
                            // A missing result also counts as an error, because null is not equal
                            // to OK. For example, a null result gives the warning icon, the error
                            // title colour and the extra description.
                            val error = device?.selfTest?.result != DeviceSelfTestResult.OK
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.White)
                                    .padding(horizontal = 16.dp, vertical = 24.dp),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Image(
                                        painter = painterResource(
                                            id = if (error) R.drawable.baseline_warning_24 else R.drawable.ic_ok
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp)
                                    )
                                    val id = if (error) R.string.selftest_error_title else R.string.selftest_success_title
                                    // The date is formatted with the home's own calendar. If the
                                    // home is not in the Homes cache, the format argument is an
                                    // empty string and the title shows without a date.
                                    val home = homes.getHomesById()[homeId]
                                    val str = home?.let {
                                        it.calendar.simpleDateFormat(MinutDateFormat.DATE_WEEKDAY_SHORT).format(selfTestLastDate)
                                    } ?: ""
                                    Text(
                                        text = stringResource(id, str),
                                        color = if (error) Colors.checkboxBorder else Colors.titleText,
                                        style = TextStyles.titleLarge
                                    )
                                }
                                if (error) {
                                    Text(
                                        text = stringResource(R.string.selftest_check_description),
                                        style = TextStyles.bodyLarge
                                    )
                                }
                            }
                        }
                    }
                    // Gets a header only for EUREKA devices, matching the status block above;
                    // other devices get an untitled section.
                    SettingsSection(
                        title = if (device?.deviceType == DeviceType.EUREKA)
                            stringResource(R.string.selftest_info_device_status_title)
                        else null
                        , footer = {}, content = {
                        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                            // An absent device shows an empty name rather than failing.
                            val description = device?.description ?: ""
                            StyledTextRow(
                                stringResource(R.string.minut_device_name_title),
                                TextStyles.body,
                                0f,
                                description,
                                false,
                                false,
                                DeviceSettingsDialogOpener(dialog, context, this@DeviceSettingsScreen)
                            )

                            Divider()
                            val roomTypeValue =
                                stringResource(R.string.minut_device_location_title)
                            // Empty when the device has no configuration, no room type, or a room
                            // type without a string resource.
                            val roomType =
                                device?.configuration?.roomType?.stringResource
                                    ?.let { stringResource(it) } ?: ""
                            StyledTextRow(
                                roomTypeValue,
                                TextStyles.body,
                                0f,
                                roomType,
                                false,
                                false,
                                DeviceSettingsDialogOpener(this@DeviceSettingsScreen, dialog, context)
                            )
                        }
                    })

                    // Read from the cached device, this value both sets the switch and reveals the
                    // interval row. Both therefore change only once the cache holds the server's
                    // reply, not on the tap itself.
                    val nightlightModeActive =
                        device?.nightlightMode == DeviceNightLightMode.TIME_BASED
                    // The night light card is shown for every device that powers a night light, so
                    // the switch can turn it on as well as off.
                    if (device?.isOutdoorPowered == true) {
                        Card(
                            title = stringResource(R.string.device_settings_night_light_card),
                        ) {
                            Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                                // Passing a suspend function reference means SwitchRow receives a
                                // suspend callback; no checked state is kept here, so the shown
                                // value is whatever the cache holds.
                                SwitchRow(
                                    stringResource(R.string.device_night_light_mode_title),
                                    nightlightModeActive,
                                    onCheckedChange = ::updateNightLight
                                )

                                // Qualified so the plain overload is used instead of the ColumnScope one
                                androidx.compose.animation.AnimatedVisibility(visible = nightlightModeActive) {
                                    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                                        Divider()
                                        // Missing times become empty strings, so an unset interval
                                        // renders as just the dash between them.
                                        val startText = device?.nightlightStartAt?.let {
                                            formatTimeForDisplay(it)
                                        } ?: ""
                                        val endText = device?.nightlightEndAt?.let {
                                            formatTimeForDisplay(it)
                                        } ?: ""
                                        val activeDuring =
                                            "$startText - $endText"

                                        DetailedRow(
                                            "Active during",
                                            false,
                                            null,
                                            null,
                                            false,
                                            activeDuring,
                                            false,
                                            false,
                                            false,
                                            false,
                                            {
                                                // Only the device id is handed to the interval
                                                // dialog, which goes through the fullscreen host
                                                // rather than dialogState.
                                                dialog.show(
                                                    DeviceNightLightTimeIntervalDialog(
                                                        deviceId = deviceId,
                                                    )
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Shown only when the cached device reports isOutdoorReady as true; a null
                    // device hides the card.
                    if (device?.isOutdoorReady == true) {
                        Card(
                            title = stringResource(R.string.device_window_break_detection_title),
                        ) {
                            val isListeningModeOn =
                                device?.listeningMode == DeviceListeningMode.ON
                            // Checked only when listeningMode is ON; any other mode, including
                            // INTERVAL, shows as off.
                            SwitchRow(
                                stringResource(R.string.device_window_break_detection_label),
                                isListeningModeOn,
                                onCheckedChange = ::updateWindowBreakDetection
                            )
                        }
                    }

                    // Shown only when isOutdoorMountable is true.
                    if (device?.isOutdoorMountable == true) {
                        Card(
                            title = stringResource(R.string.device_alarm_recognition),
                        ) {
                            // Checked only for ON, so a null or any other value shows as off.
                            val isAlarmOn =
                                device?.alarmRecognition == DeviceAlarmRecognition.ON
                            SwitchRow(
                                stringResource(R.string.device_alarm_recognition_description),
                                isAlarmOn,
                                onCheckedChange = ::updateAlarmRecognition
                            )
                        }
                    }

                    // The links of the decompiled DeviceSettingsNavigationAction (1 temperature, 2 humidity, 3 advanced).
                    Card(title = stringResource(R.string.point_settings_category_thresholds)) {
                        Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                            PainterRow(stringResource(R.string.deviceSettings_temperature_title), false, null, false, DeviceSettingsNavigationAction(this@DeviceSettingsScreen, 1))
                            Divider()
                            PainterRow(stringResource(R.string.settings_screen_human_humidity_label), false, null, false, DeviceSettingsNavigationAction(this@DeviceSettingsScreen, 2))
                        }
                    }
                    Card { PainterRow(stringResource(R.string.device_settings), false, null, false, DeviceSettingsNavigationAction(this@DeviceSettingsScreen, 3)) }

                    Card {
                        PainterRow(
                            stringResource(R.string.title_create_account_settings),
                            false,
                            null,
                            true,
                            {
                                // This only primes the alert. Nothing is deleted until the user
                                // confirms, which launches removeDevice from the onConfirm handler
                                // above.
                                dialogState.value = DeviceAdvancedSettingsDialog.RemoveDevicePriming
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Saves a new name; the server's copy replaces the cached device, so the name row shows what
     * the server stored. Errors reach the text dialog, which stays open.
     */
    suspend fun updateDeviceName(name: String) {
        // With no try/catch here, an error thrown by the request propagates to the caller before
        // the cache write, so the cached name stays as it was.
        val response = apiService.updateDevice(deviceId = deviceId, body = UpdateDeviceBody(description = name))
        devices.updateDevice(response)
    }

    /**
     * Saves the room type picked in the mounting location dialog, refreshing the cache from the
     * server's copy as with the name.
     */
    suspend fun updateMountingLocation(location: DeviceMountingLocation?) {
        // A null location is put into the body as is. A thrown error skips the cache write, just
        // as for the name.
        val response = apiService.updateDevice(deviceId = deviceId, body = UpdateDeviceBody(roomType = location))
        devices.updateDevice(response)
    }

    /**
     * The order matters: delete on the server, then drop the cached entry, then leave the screen.
     * Any failure along the way turns into the failure alert.
     */
    private suspend fun removeDevice() {
        isRemoving.value = true
        try {
            // The server delete runs first, so if it throws, the cached device stays and the
            // screen remains usable.
            apiService.deleteDevice(deviceId = deviceId)
            devices.removeDevice(deviceId = deviceId)
            // Pops back to the home overview so this screen is not left showing a device that no
            // longer exists.
            navigationStack.popUntil(HomeScreen::class)
        } catch (e: Throwable) {
            Timber.e("Failed to remove device $e")
            // Clearing the flag before raising the alert takes the screen out of its loading state
            // so the user can retry.
            isRemoving.value = false
            dialogState.value = DeviceAdvancedSettingsDialog.RemoveDeviceFailed(e)
        }
    }

    /**
     * Maps the switch value to ON or OFF and stores the server's returned device. On any error the
     * cache is untouched, so the switch keeps its old position and a failure alert appears.
     */
    private suspend fun updateAlarmRecognition(value: Boolean) {
        try {
            val response = apiService.updateDevice(
                deviceId = deviceId,
                body = UpdateDeviceBody(
                    alarmRecognitionMode = if (value) DeviceAlarmRecognition.ON
                    else DeviceAlarmRecognition.OFF
                )
            )
            devices.updateDevice(response)
        } catch (e: Throwable) {
            Timber.e("Failed to update alarm recognition $e")
            dialogState.value = DeviceAdvancedSettingsDialog.UpdateDeviceFailed(e)
        }
    }

    /**
     * Sends the mode together with the start and end times, keeping the stored interval when one
     * exists.
     */
    private suspend fun updateNightLight(value: Boolean) {
        try {
            val response = apiService.updateDevice(
                deviceId = deviceId,
                body = UpdateDeviceBody(
                    nightlightMode = if (value) DeviceNightLightMode.TIME_BASED
                    else DeviceNightLightMode.OFF,
                    nightlightStartAt = device?.nightlightStartAt ?: "23:00",
                    nightlightEndAt = device?.nightlightEndAt ?: "06:00"
                )
            )
            // The returned device replaces the cached one, which updates both the switch and the
            // interval row on the next read.
            devices.updateDevice(response)
        } catch (e: Throwable) {
            Timber.e("Failed to update night light $e")
            dialogState.value = DeviceAdvancedSettingsDialog.UpdateDeviceFailed(e)
        }
    }

    /**
     * Turning the switch off sends INTERVAL, not an off value, which the row above then displays
     * as off because it checks only for ON.
     */
    private suspend fun updateWindowBreakDetection(value: Boolean) {
        try {
            val response = apiService.updateDevice(
                deviceId = deviceId,
                body = UpdateDeviceBody(
                    listeningMode = if (value) DeviceListeningMode.ON
                    else DeviceListeningMode.INTERVAL

                )
            )
            // As with the other toggles, the cache changes only after the request succeeds.
            devices.updateDevice(response)
        } catch (e: Throwable) {
            Timber.e("Failed to update window break detection $e")
            dialogState.value = DeviceAdvancedSettingsDialog.UpdateDeviceFailed(e)
        }
    }
}
