/*
 * Scans for a water leak detector over Bluetooth LE and enrolls it in the given home once the scan
 * finds the expected MAC address. On entry it checks that Bluetooth is on and shows a dialog if
 * not. The start button asks for both Bluetooth permissions, and the scan begins only when all are
 * granted. Each change in the found-device count re-checks the list for a match, and a match
 * launches one enrollment request at a time, guarded by waterLeakJob. Success stores the device,
 * sets its id as the install model's name and moves on; failure stops the scan and fills
 * dialogState.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.DeviceInstallDialog
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.managers.BleScanState
import com.braridex.point.managers.BleViewModel
import com.braridex.point.managers.BluetoothState
import com.braridex.point.managers.device.WaterLeakEnrollBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds its scan, dialog and posting state as fields, so the state lives as long as this
 * destination object rather than one composition.
 */
class DeviceInstallWldBleScannerScreen(
    val navigationStack: NavigationStack,
    val home: Home,
    private val macAddress: String,
    val installModel: DeviceInstallModel
) : Destination {
    // Only one enrollment request runs at a time
    private var waterLeakJob: Job? = null

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val dialogPresenter = fullscreenDialogLocal.current

        val bluetoothState = bleViewModel.state.collectAsState()
        // Read from the collected state, so any new scan state recomposes the screen with a fresh
        // value.
        val isScanning = bluetoothState.value.isScanning
        val didPressStartScanButton = remember { mutableStateOf(false) }
        // True only when idle, the button flag is unset and no device has been found yet.
        val isEmpty = !isScanning && !didPressStartScanButton.value && bluetoothState.value.foundDevices.isEmpty()

        // Both permissions are asked for in one request, and the combined result goes to
        // onBluetoothPermissionResult.
        val permissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = this::onBluetoothPermissionResult
        )

        // The constant key makes this run once when the screen enters composition, not on each
        // recomposition.
        LaunchedEffect(true) {
            if (BleViewModel.checkBluetoothState() != BluetoothState.ENABLED) {
                Timber.d("Bluetooth not enabled, will show dialog")
                dialogState.value = DeviceInstallDialog.BluetoothHasToBeEnabled
            }
        }

        // Keyed on the list size, so the match check runs again whenever a device is added or
        // removed.
        LaunchedEffect(bluetoothState.value.foundDevices.size) {
            // Colons are dropped and case is ignored on both sides, so "AA:BB:CC:DD:EE:FF" matches
            // "aabbccddeeff".
            if (bluetoothState.value.foundDevices.any { it.replace(":", "").equals(macAddress.replace(":", ""), ignoreCase = true) }) {
                // May be called again on later size changes, and postWaterLeakDevice ignores such
                // calls while a request is in flight.
                postWaterLeakDevice(
                    scope,
                    macAddress,
                    this@DeviceInstallWldBleScannerScreen::successCleanup,
                    this@DeviceInstallWldBleScannerScreen::errorCleanup
                )
            }
        }

        // The dialog's confirm action and the top bar button both dismiss the fullscreen dialog
        // presenter.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Water Leak BLE Code Scanner",
            topBarColor = Color.Unspecified,
            navigationIcon = {},
            onNavigationClick = {},
            actions = {
                AppBarAddButton(onClick = remember(dialogPresenter) { dialogPresenter::dismiss })
            },
            dialogs = {
                simpleAlertDialog(
                    dialogState,
                    onConfirm = remember(scope, dialogPresenter) {
                        { _ -> scope.launch { dialogPresenter.dismiss() } }
                    }
                )
            },
            isScrolled = this.scrollState.scrollStateToState().value
        ) {
            // The progress indicator shows while scanning or once anything is found, and the start
            // button appears only in the empty, idle state.
            if (isScanning || !isEmpty) {
                SmallProgressIndicator(Modifier.fillMaxSize())
            } else {
                InputLayoutWithFloatingAction(
                    scrollState = scrollState,
                    floatingAction = {
                        PrimaryButton(
                            title = stringResource(id = R.string.start_scan),
                            enabled = !isScanning,
                            loading = false,
                            modifier = Modifier
                                .padding(
                                    horizontal = 16.dp,
                                ),
                            onClick = remember(bluetoothState, permissionLauncher, this@DeviceInstallWldBleScannerScreen) {
                                {
                                    // Does nothing while a scan is running, so repeated taps don't
                                    // stack permission requests.
                                    requestBluetoothPermission(permissionLauncher, bluetoothState)
                                }
                            })
                    }
                ) {}
            }
        }
    }

    private fun onBluetoothPermissionResult(result: Map<String, Boolean>) {
        // The scan starts only if every requested permission was granted. An empty result map also
        // passes, because all on an empty collection is true.
        if (result.values.all { it }) {
            bleViewModel.startScan()
        }
    }

    private fun requestBluetoothPermission(
        permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        bluetoothState: State<BleScanState>
    ) {
        if (!bluetoothState.value.isScanning) {
            permissionLauncher.launch(
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            )
        }
    }

    /**
     * On a successful enrollment, the flow goes on to where the detector is mounted.
     */
    private fun successCleanup() {
        WldBleScannerAction(this, 0).invoke()
    }

    private fun errorCleanup() {
        // Runs inside the failure path before dialogState is set, so the scan has stopped by the
        // time the failure dialog appears.
        bleViewModel.stopScan()
    }

    /**
     * Posts the enrollment in scope and reports the outcome through the two callbacks. It updates
     * isPosting, waterLeakJob and dialogState as it goes.
     */
    private fun postWaterLeakDevice(
        scope: CoroutineScope,
        macAddress: String,
        onSuccessCallback: () -> Unit,
        onErrorCallback: () -> Unit
    ) {
        val devices = Devices.instance
        val minutApiService = ApiManager.instance.minutApiService

        // The non-null job marks a request in flight, so a second match detected meanwhile starts
        // nothing.
        if (waterLeakJob == null) {
            // Set before launching, so the posting flag is already on when the coroutine starts.
            this.isPosting.value = true
            waterLeakJob = scope.launch {
                try {
                    val enrollWaterLeakDetectionResponse = minutApiService.enrollWaterLeakDetection(
                        WaterLeakEnrollBody(
                            home.homeId,
                            macAddress.replace(":", "").lowercase(Locale.ROOT)
                        )
                    )
                    // A null response skips the device update and the success callback, but the
                    // job is still cleared below.
                    enrollWaterLeakDetectionResponse?.let {
                        devices.updateDevice(it)
                        this@DeviceInstallWldBleScannerScreen.installModel.deviceNameText.value = enrollWaterLeakDetectionResponse.deviceId
                        onSuccessCallback()
                    }
                    // Clearing the job lets a later change in the device list start a new request.
                    waterLeakJob = null
                } catch (ex: Throwable) {
                    Timber.e("Failed to add water leak detection device")
                    onErrorCallback()
                    // The exception goes to the dialog so the failure screen can use it.
                    dialogState.value = DeviceInstallDialog.FailedToInstall(ex)
                } finally {
                    // Runs after both success and failure, so the posting flag never stays on
                    // after the request ends.
                    isPosting.value = false
                }
            }
        }
    }

    /**
     * These fields start at construction, before Content is ever composed, so the composable
     * always finds them ready.
     */
    private val scrollState = ScrollState(initial = 0)
    private val dialogState = mutableStateOf<DeviceInstallDialog?>(null)
    /**
     * Each screen instance makes its own BleViewModel, and its state flow drives the scan results
     * collected in Content.
     */
    val bleViewModel = BleViewModel()
    private val isPosting = mutableStateOf(false)
}
