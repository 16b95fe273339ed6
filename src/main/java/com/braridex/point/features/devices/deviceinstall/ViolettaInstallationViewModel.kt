/*
 * Runs the install and Wi-Fi update flows for a ViolettaDevice over Bluetooth, and holds the
 * Compose state the install screen reads and writes. beginInstall and beginUpdateWiFiNetwork store
 * the device, then run InstallDeviceCoroutine or UpdateWifiNetworkCoroutine in viewModelScope, and
 * the public suspend steps below act on that stored device. The Wi-Fi steps start a background
 * network scan, then suspend on a stored continuation until onConnectToWifi resumes it. They then
 * apply the chosen network and either enroll or heartbeat. On failure they set dialogState and
 * loop back to waiting. cancelAndDisconnect and onCleared cancel both jobs, stop BLE scanning and
 * disconnect.
 */
package com.braridex.point.features.devices.deviceinstall

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import com.braridex.point.R
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.CellConfigManager
import com.braridex.point.managers.CellConfigRequest
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.violetta.ViolettaDevice
import com.braridex.violetta.ViolettaDeviceError
import com.braridex.violetta.ViolettaError
import com.braridex.violetta.ViolettaNetworkItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Each dependency defaults to a shared instance, so tests can pass their own.
 */
class ViolettaInstallationViewModel(
  private val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager,
  val violettaManager: ViolettaManager = ViolettaManager,
  private val cellConfigManager: CellConfigManager = CellConfigManager(),
  private val analyticsManager: AnalyticsManager = AnalyticsManager.instance,
  private val userRepository: UserRepository = UserRepository.instance,
  featureAvailabilityManager: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
) : ViewModel() {
  /**
   * Reset to false at the start of each install, and set true only when the install run returns
   * with installedDeviceId holding a value.
   */
  var isSetupComplete: Boolean = false
  /**
   * Must be assigned before a Wi-Fi step fails, because the failure handlers in doWifiInstall and
   * doUpdateWifi read it for analytics; an unset lateinit throws
   * UninitializedPropertyAccessException there.
   */
  lateinit var deviceType: DeviceType
  /**
   * Holds the single running install or update job; both begin functions cancel it before
   * replacing it.
   */
  private var installJob: Job? = null
  /**
   * Holds the network scan loop, which runs in its own scope on Dispatchers.Default rather than in
   * viewModelScope, so it stops only when it is cancelled explicitly.
   */
  private var credentialsJob: Job? = null
  /**
   * Non-null only while a Wi-Fi step is waiting for the user to confirm credentials.
   */
  private var credentialsContinuation: Continuation<Unit>? = null
  /**
   * Set by beginInstall or beginUpdateWiFiNetwork; every suspend step reads it, so calling a step
   * before either begin function throws.
   */
  lateinit var violettaDevice: ViolettaDevice
  /**
   * When null, enrollDevice throws MissingEnrollToken, the BSSID check is skipped, burst mesh
   * networks are filtered out of scans and the mesh key sent is empty.
   */
  private var enrollToken: EnrollToken? = null
  /**
   * Read only to fill the BssidBlocker dialog, with an empty string when null.
   */
  private var bssid: String? = null

  val lastNetworkName = mutableStateOf<String?>(null)
  val isScanning = mutableStateOf(false)
  val errorMessage = mutableStateOf<String?>(null)
  val warningMessage = mutableStateOf<String?>(null)
  val isConnected = mutableStateOf(false)

  /**
   * The status text the screen shows; each install step replaces it through setMessageResId.
   */
  val messageResId = mutableStateOf(R.string.ble_device_search_initial_status)
  val isInstalling = mutableStateOf(false)
  val isWaitingForEthernet = mutableStateOf(false)

  /**
   * Set through setInstalling. It is true only while a chosen network is being applied, whereas
   * isInstalling stays true for the whole Wi-Fi step.
   */
  val isBusy = mutableStateOf(false)

  var isInstallRunning: Boolean = false

  // The device the scan found, and the id the backend gave it once enrolled
  val discoveredDevice = mutableStateOf<ViolettaDevice?>(null)
  val installedDeviceId = mutableStateOf<String?>(null)

  val networkItems = mutableStateOf<List<ViolettaNetworkItem>>(emptyList())
  val selectedNetwork = mutableStateOf<ViolettaNetworkItem?>(null)
  val wifiPassword = mutableStateOf<String?>(null)

  /**
   * Null means no dialog is shown; a Wi-Fi failure assigns a dialog and the step then waits for
   * credentials again.
   */
  val dialogState = mutableStateOf<DeviceInstallDialog?>(null)

  // The network list sheet is open; manual SSID entry is on; a link the screen should open
  val networkSheetState = mutableStateOf(false)
  val isManualSsid = mutableStateOf(false)
  val openUrl = mutableStateOf<Uri?>(null)

  val isCellularInstall = mutableStateOf(false)
  val isEthernetInstall = mutableStateOf(false)
  val isWifiInstall = mutableStateOf(false)
  val isInstallCompleted = mutableStateOf(false)

  /**
   * Cancels every job and disconnects the device when the view model is destroyed.
   */
  override fun onCleared() {
    Timber.d("Violetta install view model cleared")
    cancelAndDisconnect()
  }

  fun beginInstall(
    violettaDevice: ViolettaDevice,
    enrollToken: EnrollToken?,
    bssid: String?
  ) {
    Timber.d("Begin install")

    // Cancel the previous job before replacing the device fields it was using.
    installJob?.cancel()
    this.violettaDevice = violettaDevice
    this.enrollToken = enrollToken
    this.bssid = bssid

    // The install sequence (connect, then cellular, Ethernet or Wi-Fi, then enroll) runs in
    // InstallDeviceCoroutine; while it runs, a failure offers the Wi-Fi access point path.
    installJob = viewModelScope.launch {
      isInstallRunning = true
      isSetupComplete = false
      installedDeviceId.value = null
      // Cleared here, not when the install ends: the screen reads it once the new device is known.
      isWaitingForEthernet.value = false
      setMessageResId(R.string.ble_device_search_initial_status)
      try {
        InstallDeviceCoroutine(this@ViolettaInstallationViewModel, violettaDevice).run(this)
        // Reached only if the run returns without throwing; if it returns without recording a
        // device id, the install counts as not complete.
        isSetupComplete = installedDeviceId.value != null
      } finally {
        isInstalling.value = false
        isInstallRunning = false
      }
      Timber.d("Did exit install")
    }
  }

  /**
   * Leaves enrollToken as the last beginInstall stored it, or null, and the BSSID check and mesh
   * key in doUpdateWifi read that value.
   */
  fun beginUpdateWiFiNetwork(
    violettaDevice: ViolettaDevice,
    deviceMac: String
  ) {
    Timber.d("Begin update wifi network")

    installJob?.cancel()
    this.violettaDevice = violettaDevice

    installJob = viewModelScope.launch {
      isInstallRunning = true
      setMessageResId(R.string.ble_device_search_initial_status)
      try {
        UpdateWifiNetworkCoroutine(this@ViolettaInstallationViewModel, violettaDevice, deviceMac).run(this)
      } finally {
        isInstalling.value = false
        isInstallRunning = false
      }
    }
  }

  fun cancelAndDisconnect() {
    Timber.d("Will cancel install and disconnect")

    // Order: stop the scan loop and the install job first, so no step keeps using the device while
    // it is being disconnected.
    credentialsJob?.cancel()
    installJob?.cancel()

    Timber.d("Stop violetta BLE scanning")
    // Does nothing when the manager has no controller.
    violettaManager.controller?.stop()

    // Uses a new MainScope instead of viewModelScope: when called from onCleared, viewModelScope
    // is already cancelled and a launch there would not run.
    MainScope().launch {
      CancelAndDisconnectCoroutine(this@ViolettaInstallationViewModel).run()
    }
  }

  fun discoverBluetoothDevices() {
    Timber.d("Begin discovering bluetooth devices")
    setMessageResId(R.string.ble_devices_discovery_initial_status)
    // Clears the previous result so a stale device is not shown while the new scan runs.
    discoveredDevice.value = null
    viewModelScope.launch {
      discoverBluetoothDevicesScan()
    }
  }

  /**
   * Reads the modem's config, sends it to the backend together with a country code, and applies
   * the settings the backend returns. Only RequestNotSupported from older firmware is swallowed;
   * any other error reaches the caller.
   */
  suspend fun applyCellularConfigSettings() {
    try {
      val cellConfig = violettaDevice.getCellularConfigInfo()
      // The token's regulatory domain wins; otherwise the locale's country is used, for example
      // "US" for an en_US locale.
      val countryCode = enrollToken?.regulatoryRadioDomain ?: Locale.getDefault().country
      val cellConfReq = CellConfigRequest(countryCode, cellConfig)

      val response = cellConfigManager.cellConfigService.getCellConfig(cellConfReq)
      val settings = response.decodeSettings()

      violettaDevice.applyCellularConfigSettings(settings)
    } catch (error: Throwable) {
      if (error is ViolettaDeviceError.RequestNotSupported) {
        Timber.d("cellcfg is not supported by this firmware - skipping")
      } else {
        throw error
      }
    }
  }

  suspend fun waitForCellularNetwork() {
    try {
      // Allows 300,000 ms, which is five minutes, for registration.
      withTimeout(300_000L) {
        waitForCellularRegistration()
      }
    } catch (error: TimeoutCancellationException) {
      Timber.d("registering to network timed out")
      // Rethrows the timeout as a device error so the caller sees a failure, not a cancellation,
      // since TimeoutCancellationException is itself a CancellationException.
      throw ViolettaDeviceError.CellularRegisterToNetworkTimeout
    }
  }

  /**
   * Returns whatever violettaDevice.enroll returns; it needs the enroll token and throws
   * MissingEnrollToken without one.
   */
  suspend fun enrollDevice(): String {
    val enrollToken = this.enrollToken?.token
      ?: throw ViolettaError.MissingEnrollToken

    val backendEnvironment = backendEnvironmentConfigurationManager.environment
    val enrollHost = when (backendEnvironment) {
      // Development builds enroll against the configured development address and port; every other
      // environment uses its own host.
      ServerEnvironment.DEVELOPMENT -> backendEnvironmentConfigurationManager.backendHost
      else -> backendEnvironment.host
    }

    // The port is fixed at 25500 in every environment; only the host varies.
    return violettaDevice.enroll(enrollHost, 25500, enrollToken)
  }

  suspend fun connectToCellularNetwork() {
    // The off then on pair runs even if the cellular function was already on, and only then does
    // the registration wait begin.
    violettaDevice.setCellularFunction(false)
    violettaDevice.setCellularFunction(true)
    waitForCellularNetwork()
  }

  suspend fun connectToDevice() {
    setMessageResId(R.string.ble_device_connect_status)
    violettaDevice.connect()
    Timber.d("Connected to violetta device")
    val allowedRoles = setOf("skip_device_logs_during_install")
    // Device logs stay enabled unless the user holds the listed role; a missing user state or
    // missing roles counts as not holding it.
    val shouldSkipLogs = userRepository.getUserState()?.roles?.any { it in allowedRoles } ?: false
    if (!shouldSkipLogs) {
      val didSetDeviceLogs = violettaDevice.setDeviceLogs(true)
      Timber.d("Enable device logs accepted = $didSetDeviceLogs")
    }
    // A failure here is logged and ignored, whereas a failure of connect or getDeviceInfo ends the
    // step.
    try {
      violettaDevice.disableL2CAPRetryLogs()
    } catch (error: Throwable) {
      Timber.d("Failed to disable l2cap retry logs: $error")
    }
    // fetches the device info and stores it in the device object.
    violettaDevice.getDeviceInfo()

    Timber.d("Did update device info")
    Timber.d("Device Product ID: ${violettaDevice.productId ?: 0}")
    Timber.d("Device Firmware Version: ${violettaDevice.firmwareVersion ?: 0}")
    Timber.d("Device Hardware Revision: ${violettaDevice.hardwareRevision ?: 0}")
  }

  suspend fun doCellularInstall(): String {
    // wait for the modem to power on
    while (violettaDevice.isCellularModemPowered != true) {
      violettaDevice.getCellularStatus()
      delay(1000)
    }

    violettaDevice.getCellularInfo()

    Timber.d("Did update cellular info")
    Timber.d("Cellular IMEI: ${violettaDevice.imei ?: "-"}")
    Timber.d("Cellular EID: ${violettaDevice.eid ?: "-"}")
    Timber.d("Cellular Model: ${violettaDevice.cellularModel ?: "-"}")
    Timber.d("Cellular Firmware: ${violettaDevice.cellularFirmwareVersion ?: "-"}")

    Timber.d("Device does not support eSIM RSP")
    setMessageResId(R.string.ble_device_update_cellular_config_initial_status)
    applyCellularConfigSettings()
    setMessageResId(R.string.ble_device_update_cellular_initial_status)
    connectToCellularNetwork()

    setMessageResId(R.string.ble_device_enroll_initial_status)
    return enrollDevice()
  }

  suspend fun doEthernetInstall(): String {
    // Stays true after this step ends; only the next beginInstall resets it.
    isWaitingForEthernet.value = true

    setMessageResId(R.string.ble_device_ethernet_discover_status)
    Timber.d("await ethernet link up and ip assigned")
    try {
      // Allows 30,000 ms for the link to come up and an address to be assigned; a timeout becomes
      // EthernetWaitingForIpTimeout.
      withTimeout(30_000L) {
        waitForEthernetLink()
      }
    } catch (error: TimeoutCancellationException) {
      Timber.d("waiting for ip timed out")
      throw ViolettaDeviceError.EthernetWaitingForIpTimeout
    }

    Timber.d("Enroll device")
    return enrollDevice()
  }

  suspend fun doWifiInstall(): String {
    // isInstalling stays true for the whole step, while isBusy is false until credentials are
    // confirmed.
    isInstalling.value = true
    setInstalling(false)

    // Any earlier scan loop is cancelled so that only one runs while credentials are awaited.
    credentialsJob?.cancel()
    while (true) {
      try {
        this.credentialsJob = CoroutineScope(Dispatchers.Default).launch {
          networkScanTask(this)
        }

        Timber.d("Wait for network credentials input")
        // Suspends until onConnectToWifi resumes it. Because the wait is cancellable, cancelling
        // the install job ends it with a CancellationException.
        suspendCancellableCoroutine<Unit> { cont -> this.credentialsContinuation = cont }
        // Scanning stops once credentials are confirmed, and the next pass starts a new scan loop.
        this.credentialsJob?.cancel()

        setInstalling(true)
        val selectedNetwork = selectedNetwork.value
          ?: throw ViolettaError.NoWifiNetworkSelected

        when (selectedNetwork) {
          is ViolettaNetworkItem.ViolettaWlanItem -> {
            val enrolToken = enrollToken
            // The home-BSSID rule applies only when there is a token.
            if (enrolToken != null && !enrolToken.isHomeBssidAllowed(selectedNetwork.bssid)) {
              throw ViolettaError.bssidNotValid
            }

            val password = wifiPassword.value
            Timber.d("Configure wlan: $selectedNetwork, password count: ${password?.length}")
            violettaDevice.configureWlan(selectedNetwork, password)
          }
          is ViolettaNetworkItem.ViolettaBurstMeshItem -> {
            val burstMeshKey = enrollToken?.burstMeshNetworkKey
            Timber.d("Configure burst mesh: $selectedNetwork, key count: ${burstMeshKey?.length}")
            violettaDevice.configureBurstMesh(selectedNetwork, burstMeshKey ?: "")
          }
        }

        Timber.d("Enroll device")
        val result = enrollDevice()
        setInstalling(false)
        return result
      } catch (error: Throwable) {
        setInstalling(false)
        analyticsManager.trackEvent(
          "BLE Install Network Connect Retry",
          mapOf("device_type" to deviceType.analyticsName())
        )
        if (error is CancellationException) {
          throw error
        }
        Timber.e("Failed to configure wifi network: $error")
        var dialogState: DeviceInstallDialog = DeviceInstallDialog.FailedToInstallEnrollOverWiFiFailed

        when (error) {
          is ViolettaError.bssidNotValid -> {
            dialogState = DeviceInstallDialog.BssidBlocker(bssid ?: "")
          }

          is ViolettaDeviceError.EnrollFailed -> {
            // Enroll error code 3 shows the incorrect-credentials dialog; other codes keep the
            // generic failure dialog.
            if (error.code == 3) {
              dialogState = DeviceInstallDialog.FailedToInstallIncorrectWifiCredentials
            }
          }
        }

        this.dialogState.value = dialogState
        continue
      }
    }
  }

  /**
   * Mirrors doWifiInstall, but checks the device with a heartbeat instead of enrolling. Here a
   * blocked BSSID shows the generic failure dialog, and the while loop repeats after any failure
   * that is not a cancellation.
   */
  suspend fun doUpdateWifi() {
    isInstalling.value = true
    setInstalling(false)

    credentialsJob?.cancel()
    while (true) {
      try {
        this.credentialsJob = CoroutineScope(Dispatchers.Default).launch {
          networkScanTask(this)
        }

        Timber.d("Wait for network credentials input")
        suspendCancellableCoroutine<Unit> { cont -> this.credentialsContinuation = cont }
        this.credentialsJob?.cancel()

        setInstalling(true)
        val selectedNetwork = this.selectedNetwork.value
          ?: throw ViolettaError.NoWifiNetworkSelected
        when (selectedNetwork) {
          is ViolettaNetworkItem.ViolettaWlanItem -> {
            val enrolToken = enrollToken
            if (enrolToken != null && !enrolToken.isHomeBssidAllowed(selectedNetwork.bssid)) {
              throw ViolettaError.bssidNotValid
            }

            val password = wifiPassword.value
            Timber.d("Configure wlan: $selectedNetwork, password count: ${password?.length}")

            violettaDevice.configureWlan(selectedNetwork, password)
          }

          is ViolettaNetworkItem.ViolettaBurstMeshItem -> {
            val burstMeshKey = enrollToken?.burstMeshNetworkKey
            Timber.d("Configure burst mesh: $selectedNetwork, key count: ${burstMeshKey?.length}")
            violettaDevice.configureBurstMesh(selectedNetwork, burstMeshKey ?: "")
          }
        }

        Timber.d("Do heartbeat")
        violettaDevice.doHeartbeat()

        setInstalling(false)
        return
      } catch (error: Throwable) {
        setInstalling(false)
        analyticsManager.trackEvent(
          "BLE Install Network Connect Retry",
          mapOf("device_type" to deviceType.analyticsName())
        )
        if (error is CancellationException) {
          throw error
        }
        Timber.e("Failed to configure wifi network: $error")
        var dialogState: DeviceInstallDialog = DeviceInstallDialog.FailedToInstallEnrollOverWiFiFailed
        when (error) {
          is ViolettaDeviceError.EnrollFailed -> {
            if (error.code == 3) {
              dialogState = DeviceInstallDialog.FailedToInstallIncorrectWifiCredentials
            } else {
              // no-op
            }
          }

          else -> {
            /* no-op */
          }
        }
        this.dialogState.value = dialogState
      }
    }
  }

  /**
   * Scans every 10 seconds until the scope is cancelled. A failed scan is logged and the loop goes
   * on; a cancellation during delay reaches the outer catch, and the function then returns
   * normally.
   */
  suspend fun networkScanTask(scope: CoroutineScope) {
    try {
      while (true) {
        if (!scope.isActive) break

        Timber.d("Will trigger wlan scan")
        try {
          val networks = violettaDevice.runNetworkScan(true)
          // Merges new results into the earlier list, sorts by signal strength from highest and
          // keeps the first item for each display name. For example, two "Home" entries with
          // strengths 40 and 70 keep the 70 entry, so the list grows across scans and keeps the
          // best reading.
          val filteredNetworks = networkItems.value.plus(networks).filter { n ->
            when (n) {
              is ViolettaNetworkItem.ViolettaWlanItem -> n.ssid.isNotEmpty()
              is ViolettaNetworkItem.ViolettaBurstMeshItem -> {
                // A burst mesh network is kept only when its id, as an unsigned value, equals the
                // token's mesh id; without a token or mesh id it is dropped.
                enrollToken?.burstMeshNetworkId?.let { meshId ->
                  n.networkId.toUInt() == meshId
                } ?: false
              }
            }
          }.sortedByDescending { it.signalStrength() }
            .distinctBy { it.displayName() }

          networkItems.value = filteredNetworks

          // Preselects the strongest network only while nothing is selected, so a user's choice
          // survives later scans.
          if (selectedNetwork.value == null) {
            selectedNetwork.value = networkItems.value.firstOrNull()
          }
        } catch (error: Throwable) {
          Timber.e("Failed to scan for wifi networks: $error")
        }
        delay(10_000L)
      }
    } catch (error: Throwable) {
      Timber.d("Stopped scanning for wifi networks: $error")
    }
  }

  /**
   * The Wi-Fi credentials are entered: the waiting install (doWifiInstall or doUpdateWifi) goes on.
   */
  fun onConnectToWifi() {
    // Clearing the field before resuming makes repeat taps do nothing; resuming the same
    // continuation twice would throw IllegalStateException.
    credentialsContinuation?.let {
      credentialsContinuation = null
      it.resume(Unit)
    }
  }

  fun onClickManualSsid() {
    isManualSsid.value = !isManualSsid.value
  }

  /**
   * Confirming the Wi-Fi fallback dialog opens the access point install; other dialogs only close.
   */
  fun onConfirmDialog(dialog: DeviceInstallDialog) {
    if (dialog is DeviceInstallDialog.FailedToInstallWillFallbackToWiFiDialog) {
      // The running install is stopped and disconnected before the access point flow is flagged.
      cancelAndDisconnect()
      isWifiInstall.value = true
    }
  }

  fun setMessageResId(id: Int) {
    messageResId.value = id
  }

  /**
   * Sets isBusy, not isInstalling.
   */
  fun setInstalling(value: Boolean) {
    isBusy.value = value
  }
}
