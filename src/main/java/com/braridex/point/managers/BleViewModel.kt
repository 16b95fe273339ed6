package com.braridex.point.managers

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.base.BaseApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The filter matches only advertisements that list this 16-bit service UUID expanded on the
 * Bluetooth base UUID.
 */
private const val SERVICE_UUID_STRING = "0000FFE1-0000-1000-8000-00805F9B34FB"

/**
 * Permission checks happen in startScan through updatePermissionState; scanning calls below assume
 * they passed.
 */
@SuppressLint("MissingPermission")
class BleViewModel : ViewModel() {

    private val context: Context = BaseApplication.appContext
    /**
     * Upper bound for one scan; the timeout job stops scanning after this many milliseconds if no
     * device was found.
     */
    private val scanTimeoutMs: Long = 20000L // 20 seconds
    private var scanJob: Job? = null

    /**
     * Null when the device has no Bluetooth; the init block then marks the state NOT_SUPPORTED.
     */
    private val bluetoothAdapter: BluetoothAdapter?
    private val bluetoothScanner: Lazy<BluetoothLeScanner?>

    // Internal mutable state flow
    private val mutableState = MutableStateFlow(
        BleScanState(
            isScanning = false,
            scanStatus = null, // Initial status
            foundDevices = emptyList(),
            hasPermissions = false, // Will be updated below
            isBluetoothEnabled = false, // Will be updated below
            requiredPermissions = emptyList() // Will be updated below
        )
    )
    // Public read-only state flow
    val state: StateFlow<BleScanState> = mutableState.asStateFlow()

    /** Forgets the devices found so far. */
    fun clearFoundDevices() {
        mutableState.update { it.copy(foundDevices = emptyList()) }
    }

    /**
     * Runs after the state flow is created, so the initial checks below can update it.
     */
    init {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        // Lazy because the LE scanner can be null while Bluetooth is off; it is first read when a
        // scan starts or stops.
        bluetoothScanner = lazy { bluetoothAdapter?.bluetoothLeScanner }

        // Initial check for permissions and Bluetooth state
        updatePermissionState()
        updateBluetoothState()

        // Handle case where adapter is null immediately
        if (bluetoothAdapter == null) {
            // Set after the permission and Bluetooth checks so this status is not overwritten by
            // them.
            mutableState.update { it.copy(scanStatus = BleScanStatus.NOT_SUPPORTED) }
        }
    }

    // Scan callback
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.let {
                // Results without a device are ignored and leave the scan running.
                val foundDevice = it.device ?: return
                val deviceAddress = foundDevice.address
                val serviceUUIDs = it.scanRecord?.serviceUuids
                Timber.d("*** BLE device found: ($deviceAddress, $serviceUUIDs ***")

                // The advertised name is preferred; the cached device name is the fallback and may
                // also be null.
                val foundName = it.scanRecord?.deviceName ?: foundDevice.name

                // Update state atomically
                mutableState.update { currentState ->
                    // Add the device's address once
                    val newDevices = currentState.foundDevices.toMutableList().apply {
                        if (foundDevice.address !in this) add(foundDevice.address)
                    }
                    currentState.copy(foundDevices = newDevices)
                }
                // The scan ends on the first matching device, so at most one result is normally
                // collected per scan.
                stopScan()
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Timber.d("Batch scan results received: ${results?.size ?: 0}")
            // Each batch entry goes through the single-result path; the first one stops the scan.
            results?.forEach { result ->
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            val errorMessage = when (errorCode) {
                SCAN_FAILED_ALREADY_STARTED -> "Already Started"
                SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "App Registration Failed"
                SCAN_FAILED_INTERNAL_ERROR -> "Internal Error"
                SCAN_FAILED_FEATURE_UNSUPPORTED -> "Feature Unsupported"
                SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "Out of Resources"
                SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "Scanning too frequently"
                else -> "Unknown Error ($errorCode)"
            }
            Timber.e("BLE Scan Failed: $errorMessage")
            // A failed scan is not running, so the flag is cleared and the pending timeout is
            // dropped.
            mutableState.update { it.copy(isScanning = false, scanStatus = BleScanStatus.FAILED) }
            scanJob?.cancel()
            scanJob = null
        }
    }

    override fun onCleared() {
        Timber.d("ViewModel Cleared. Stopping scan.")
        // Stops the platform scan so the callback does not outlive this ViewModel.
        stopScan()
    }

    /** Called once the user granted the scan permissions: reads them again. */
    fun onPermissionsGranted() {
        updatePermissionState()
    }

    /**
     * Attempts to start a BLE scan.
     * Requires permissions and Bluetooth to be enabled.
     */
    fun startScan() {
        // Re-check state before scanning, permissions might have changed
        updatePermissionState()
        updateBluetoothState()

        // Permissions are rechecked first, so a missing permission is reported even when Bluetooth
        // is also off.
        if (!mutableState.value.hasPermissions) {
            mutableState.update { it.copy(scanStatus = BleScanStatus.PERMISSIONS_DENIED) }
            Timber.d("Scan attempt failed: Permissions denied.")
            return // Don't proceed if permissions are missing
        }

        if (!mutableState.value.isBluetoothEnabled) {
            mutableState.update { it.copy(scanStatus = BleScanStatus.BLUETOOTH_DISABLED) }
            Timber.d("Scan attempt failed: Bluetooth disabled.")
            return // Don't proceed if Bluetooth is off
        }

        // Prevents a second startScan on the same callback, which the platform would reject as
        // already started.
        if (mutableState.value.isScanning) {
            Timber.d("Scan already in progress.")
            return // Don't start if already scanning
        }

        Timber.d("Starting BLE scan...")
        // Marked as scanning before the platform call; the catch block below reverts it on
        // failure.
        mutableState.update { it.copy(isScanning = true, scanStatus = BleScanStatus.SCANNING) }

        val filters = listOf(
            ScanFilter.Builder()
                .setServiceUuid(scanServiceUuid)
                .build()
        )
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .build()

        try {
            // If the scanner is null the call is skipped, yet the timeout still runs and clears
            // the state after it expires.
            bluetoothScanner.value?.startScan(filters, settings, scanCallback)
            // Start timeout coroutine
            scanJob?.cancel()
            // Any earlier timeout job is cancelled first, so only one timeout can end this scan.
            scanJob = viewModelScope.launch {
                delay(scanTimeoutMs)
                // A scan already stopped by a found device or a failure is not stopped a second
                // time.
                if (mutableState.value.isScanning) {
                    Timber.d("Scan timed out.")
                    stopScan() // This will update the state
                }
            }
        } catch (e: Exception) {
            Timber.e("Error starting scan: ${e.message}", e)
            // Update state to reflect scan failure
            mutableState.update { it.copy(isScanning = false, scanStatus = BleScanStatus.FAILED) }
        }
    }

    /**
     * Stops the ongoing BLE scan, if any.
     */
    fun stopScan() {
        // Check if actually scanning or if there's a pending timeout job
        if (mutableState.value.isScanning || scanJob != null) {
            Timber.d("Stopping BLE scan.")
            scanJob?.cancel() // Cancel timeout job
            scanJob = null
            try {
                bluetoothScanner.value?.stopScan(scanCallback)
            } catch (e: Exception) {
                Timber.e("Error stopping scan: ${e.message}", e)
                // Update state to indicate failure
                mutableState.update { it.copy(scanStatus = BleScanStatus.FAILED) }
            } finally {
                // Always update state to not scanning if stop was called
                mutableState.update { it.copy(isScanning = false) }
            }
        }
    }

    /** Lists permissions required for BLE scanning, varying slightly by Android API level. */
    private fun requiredBlePermissions(): List<String> {
        // Android 12 and later use the Bluetooth runtime permissions; older versions need fine
        // location to get scan results.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // API 31+
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else { // Pre-API 31
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN,
            )
        }
    }

    companion object {
        private val scanServiceUuid: ParcelUuid = ParcelUuid.fromString(SERVICE_UUID_STRING)

        /**
         * Checks the current Bluetooth state of the device.
         * @see BluetoothState
         */
        @JvmStatic
        fun checkBluetoothState(): BluetoothState {
            // getSystemService can return null here, which is reported the same as a missing
            // adapter.
            val bluetoothManager = BaseApplication.appContext.getSystemService(BluetoothManager::class.java)
            if (bluetoothManager == null) {
                return BluetoothState.NOT_AVAILABLE
            }

            val bluetoothAdapter = bluetoothManager.adapter
            if (bluetoothAdapter == null) {
                // Device doesn't support Bluetooth
                Timber.w("Device doesn't support Bluetooth")
                return BluetoothState.NOT_AVAILABLE
            }
            if (!bluetoothAdapter.isEnabled) {
                Timber.w("Bluetooth not yet enabled.")
                // Bluetooth is not enabled.
                return BluetoothState.DISABLED
            }

            return BluetoothState.ENABLED
        }
    }

    /** Checks if all required BLE permissions are granted and updates the state. */
    private fun updatePermissionState() {
        val required = requiredBlePermissions()
        // Every permission in the list must be granted; one denial makes the whole state denied.
        val granted = required.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
        // The list is stored so the UI can request exactly these permissions.
        mutableState.update { it.copy(hasPermissions = granted, requiredPermissions = required) }
        Timber.d("Permissions check: ${if (granted) "Granted" else "Denied"}. Required: $required")
    }

    /** Checks if the Bluetooth adapter is enabled and updates the state. */
    private fun updateBluetoothState() {
        // A null adapter counts as disabled.
        val enabled = bluetoothAdapter?.isEnabled ?: false
        mutableState.update { it.copy(isBluetoothEnabled = enabled) }
        Timber.d("Bluetooth state check: ${if (enabled) "Enabled" else "Disabled"}")
    }
}
