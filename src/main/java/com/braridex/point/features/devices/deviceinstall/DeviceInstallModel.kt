/*
 * Holds the state and steps of a device install as Compose MutableState fields that a UI observes,
 * plus suspend functions that drive the work. doPreInstallationSetup runs three checks in order:
 * it fetches an enroll token, asks for Bluetooth permissions, then asks for Bluetooth to be turned
 * on. A failed check stops the flow and puts a dialog into the dialog state. The permission and
 * Bluetooth steps suspend on a stored Continuation and raise a state flag, and they wait until the
 * UI resumes that continuation. configurationType must be assigned before any method that reads
 * it.
 */
package com.braridex.point.features.devices.deviceinstall

import android.Manifest
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.BleViewModel
import com.braridex.point.managers.BluetoothState
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.RequestEnrollTokenBody
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.datamodels.device.EnrollToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class DeviceInstallModel {
    private val profilesRepository = ProfilesRepository.instance
    private val devices = Devices.instance
    private val homes = Homes.instance
    private val userRepository = UserRepository.instance
    private val apiService = ApiManager.instance.minutApiService
    private val analytics = AnalyticsManager.instance
    private val bleViewModel = BleViewModel()
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance

    /**
     * Set by requestPermissions and resumed by the UI with the permission result map. Resuming the
     * same continuation a second time throws IllegalStateException.
     */
    var permissionsContinuation: Continuation<Map<String, Boolean>>? = null
    /**
     * Resumed by the UI once the enable-Bluetooth prompt closes. The Boolean it passes is ignored,
     * because enableBluetooth checks the adapter state again.
     */
    var bluetoothContinuation: Continuation<Boolean>? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * getEnrollToken, getHome and every refresh method read it.
     */
    lateinit var configurationType: ConfigurationType

    /**
     * deviceLocation is declared further down, but a function body only runs after construction,
     * so it is already initialized here.
     */
    fun currentDeviceLocation(): DeviceLocation? = deviceLocation.value
    fun setDeviceLocation(location: DeviceLocation?) {
        deviceLocation.value = location
    }

    fun currentDeviceType(): DeviceType = deviceType.value

    /**
     * Never throws. Every failure becomes null plus a dialog explaining why, and
     * doPreInstallationSetup treats null as the signal to stop.
     */
    suspend fun getEnrollToken(): EnrollToken? {
        Timber.d("Get enroll token")
        return try {
            apiService.requestEnrollToken(
                RequestEnrollTokenBody(
                    configurationType.userId,
                    configurationType.homeId
                )
            )
        } catch (error: MinutBackendError) {
            // Too-many-devices is the only error key with its own dialog and analytics event. The
            // backend's error message is sent as max_devices, or empty text when the message is
            // absent.
            if (error.errorKey === MinutBackendErrorKey.TOO_MANY_DEVICES_IN_HOME) {
                Timber.e("Failed to get enroll token, too many devices in home: $error")
                analytics.trackEvent(
                    "Blocked Installation Too Many Devices In Home",
                    mapOf("max_devices" to (error.errorMessage ?: ""))
                )
                dialog.value =
                    DeviceInstallDialog.RequestEnrollTokenFailedTooManyDevicesInHome(error)
            } else {
                Timber.e("Failed to get enroll token: $error")
                dialog.value = DeviceInstallDialog.RequestEnrollTokenFailed(error)
            }
            null
        } catch (error: Throwable) {
            Timber.e("Failed to get enroll token: $error")
            dialog.value = DeviceInstallDialog.RequestEnrollTokenFailed(error)
            null
        }
    }

    val deviceType: MutableState<DeviceType> = mutableStateOf(DeviceType.AMARILLO)
    val enrollToken: MutableState<EnrollToken?> = mutableStateOf(null)

    /**
     * Returns null when the configured home is not among the loaded homes.
     */
    fun getHome(): Home? = homes.getHomesById()[configurationType.homeId]
    /**
     * A plain Boolean view of setupComplete, for callers that don't need the State object.
     */
    val isSetupComplete: Boolean
        get() = setupComplete.value

    val setupComplete: MutableState<Boolean> = mutableStateOf(false)
    val installInProgress: MutableState<Boolean> = mutableStateOf(false)

    fun setInstallInProgress(value: Boolean) {
        installInProgress.value = value
    }

    val hasRequiredPermissions: MutableState<Boolean> = mutableStateOf(false)
    val isBluetoothOn: MutableState<Boolean> = mutableStateOf(false)
    /**
     * A non-null value tells the UI to launch a permission request for these names and then resume
     * permissionsContinuation.
     */
    val permissionsToRequest: MutableState<Array<String>?> = mutableStateOf(null)
    val showEnableBluetoothDialog: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set to true only when token, permissions and Bluetooth all pass. Nothing in this class sets
     * it back to false.
     */
    val readyToInstall: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Three gates are checked in order: the feature flag, a blocking user role, then the Android
     * version. With the flag on, no blocking role and API 28, the result is false, because Q is
     * API 29.
     */
    val isAmarilloBleInstallAvailable: Boolean
        get() {
            if (!featureAvailabilityModel.isAvailable(FeatureName.AMARILLO_BLE_INSTALL)) {
                return false
            }
            // A missing user state or role list makes this comparison false, so the user is not
            // blocked.
            if (userRepository.getUserState()?.roles?.contains("block_amarillo_ble_install") == true) {
                return false
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

    val deviceNameText: MutableState<String?> = mutableStateOf(null)
    val deviceLocation: MutableState<DeviceLocation?> = mutableStateOf(null)
    val nameEditable: MutableState<Boolean> = mutableStateOf(true)
    val mountingLocation: MutableState<DeviceMountingLocation?> = mutableStateOf(null)
    val deviceName: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())

    val unusedFlag: MutableState<Boolean> = mutableStateOf(false)

    val deviceSaved: MutableState<Boolean> = mutableStateOf(false)
    val savingDeviceName: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds only one dialog at a time, so a later failure replaces an earlier one.
     */
    val dialog: MutableState<DeviceInstallDialog?> = mutableStateOf(null)
    val showLocationSelectionDialog: MutableState<Boolean> = mutableStateOf(false)

    init {
        ViolettaManager
    }

    fun setNameEditable(value: Boolean) {
        nameEditable.value = value
    }

    /**
     * The order matters: there is no point asking for permissions without a token, and no point
     * enabling Bluetooth without permissions. installInProgress stays true for the whole run and
     * is reset on every exit path.
     */
    suspend fun doPreInstallationSetup() {
        Timber.d(
            "Pre installation setup (Get enroll token, check permissions and bluetooth enabled"
        )

        setInstallInProgress(true)

        enrollToken.value = getEnrollToken()

        // The reason for the failure is already shown, because getEnrollToken set the dialog.
        if (enrollToken.value == null) {
            setInstallInProgress(false)
            return
        }
        Timber.d("Has enroll token")

        // Suspends here until the UI resumes permissionsContinuation.
        hasRequiredPermissions.value = getBluetoothPermissions()

        if (hasRequiredPermissions.value) {
            Timber.d("Has required permissions ${hasRequiredPermissions.value}")
        } else {
            setInstallInProgress(false)
            return
        }

        // May suspend until the UI resumes bluetoothContinuation.
        isBluetoothOn.value = enableBluetooth()

        Timber.d("Bluetooth is on ${isBluetoothOn.value}")

        if (isBluetoothOn.value) {
            readyToInstall.value = true
        } else {
            setInstallInProgress(false)
            return
        }

        setInstallInProgress(false)
    }

    /**
     * Returns at once when Bluetooth is already enabled. Otherwise it shows the prompt, waits, and
     * then trusts only the real adapter state.
     */
    private suspend fun enableBluetooth(): Boolean {
        Timber.d("Enable Bluetooth")

        if (BleViewModel.checkBluetoothState() == BluetoothState.ENABLED) {
            Timber.d("Bluetooth already enabled")
            return true
        }

        Timber.d("Show enable Bluetooth dialog")
        // The resumed value is discarded, and the check below decides the result.
        suspendCoroutine<Boolean> {
            bluetoothContinuation = it
            showEnableBluetoothDialog.value = true
        }

        if (BleViewModel.checkBluetoothState() == BluetoothState.ENABLED) {
            Timber.d("Bluetooth enabled")
            return true
        } else {
            Timber.d("Bluetooth not enabled, will show dialog")
            // Shown after the user leaves the prompt with Bluetooth still off.
            dialog.value = DeviceInstallDialog.BluetoothHasToBeEnabled
            return false
        }
    }

    /**
     * Below API 31 (S), the BLE scan needs fine location. From API 31 on, it needs SCAN and
     * CONNECT instead. For example, an API 30 device is asked only for ACCESS_FINE_LOCATION.
     */
    private suspend fun getBluetoothPermissions(): Boolean {
        Timber.d("Check permissions")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Timber.d("Android < 12, ask for Fine Location")
            val granted = requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
            if (!granted) {
                Timber.d("Fine Location permission not granted, show dialog")
                dialog.value = DeviceInstallDialog.FineLocationPermissionsNotGranted
                return false
            }
            return true
        } else {
            Timber.d("Android >= 12, ask for Nearby Devices")
            val granted = requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            )
            if (!granted) {
                Timber.d("Nearby Devices permission not granted, show dialog")
                dialog.value = DeviceInstallDialog.NearbyDevicesPermissionsNotGranted
                return false
            }
            return true
        }
    }

    /**
     * The caller resumes the continuation with the grant map. Every entry must be true:
     * {SCAN=true, CONNECT=false} gives false. An empty map gives true.
     */
    private suspend fun requestPermissions(permissions: Array<String>): Boolean {
        val result = suspendCoroutine<Map<String, Boolean>> {
            permissionsContinuation = it
            permissionsToRequest.value = permissions
        }
        return result.values.all { it }
    }

    /**
     * Returns without doing anything when deviceNameText is null. On success it stores the
     * returned device and sets deviceSaved. On failure it shows a dialog, and in both cases
     * savingDeviceName is cleared afterwards.
     */
    suspend fun onSaveDeviceName() {
        val deviceId = deviceNameText.value ?: return

        savingDeviceName.value = true

        try {
            // Only the name, mounting location and outdoor flag are sent, and every other field is
            // null.
            val updateBody = UpdateDeviceBody(
                deviceName.value.text,
                mountingLocation.value,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                placedOutdoors = currentDeviceLocation() == DeviceLocation.OUTDOORS
            )
            val device = apiService.updateDevice(deviceId, updateBody)
            // Stores the server's copy of the device rather than the values that were sent.
            devices.updateDevice(device)
            deviceSaved.value = true
        } catch (error: Throwable) {
            Timber.e("Failed to update device name: $error")
            // Errors are mapped to a dialog by the extension toDeviceInstallDialog.
            dialog.value = error.toDeviceInstallDialog()
        }

        savingDeviceName.value = false
    }

    /**
     * Reloads the devices of the configured home and passes the home id along to replaceDevices.
     * Failures are only logged, and Devices is left untouched.
     */
    suspend fun refreshDevice() {
        try {
            val newDevices = apiService
                .getOrganizationDevices(
                    configurationType.organizationId,
                    options = DevicesFilter.Home(configurationType.homeId).toQueryParams()
                )
                .let { listOf(it) }
            devices.replaceDevices(
                newDevices,
                listOf(configurationType.homeId)
            )
        } catch (error: Throwable) {
            Timber.e("Failed to refresh newly installed device: $error")
        }
    }

    /**
     * Replaces the stored home with a fresh copy from the server. Failures are only logged, so the
     * stored home stays as it was.
     */
    suspend fun refreshHome() {
        try {
            homes.updateHome(
                apiService.getHome(
                    configurationType.organizationId,
                    configurationType.homeId
                )
            )
        } catch (error: Throwable) {
            Timber.e("Failed to refresh home: $error")
        }
    }

    /**
     * Errors are logged and not passed on, so a refresh failure never interrupts the caller.
     */
    suspend fun refreshProfile() {
        try {
            profilesRepository.get(0)
        } catch (error: Throwable) {
            Timber.e("Failed to refresh profiles: $error")
        }
    }
}
