package com.braridex.point.features.devices.deviceinstall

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
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class ViolettaInstallationViewModel(
  private val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager.instance,
  private val violettaManager: ViolettaManager = ViolettaManager.instance,
  private val cellConfigManager: CellConfigManager = CellConfigManager(),
  private val analyticsManager: AnalyticsManager = AnalyticsManager.instance,
  private val userRepository: UserRepository = UserRepository.instance,
  featureAvailabilityManager: FeatureAvailabilityModel = FeatureAvailabilityModel.instance,
) : ViewModel() {
  private var isSetupComplete: Boolean = false
  lateinit var deviceType: DeviceType
  private var installJob: Job? = null
  private var credentialsJob: Job? = null
  private var credentialsContinuation: Continuation<Unit>? = null
  lateinit var violettaDevice: ViolettaDevice
  private var enrollToken: EnrollToken? = null
  private var bssid: String? = null

  val lastNetworkName = mutableStateOf<String?>(null)
  val isScanning = mutableStateOf(false)
  val errorMessage = mutableStateOf<String?>(null)
  val warningMessage = mutableStateOf<String?>(null)
  val isConnected = mutableStateOf(false)

  private val messageResId = mutableStateOf(R.string.ble_device_search_initial_status)
  val isInstalling = mutableStateOf(false)
  private val isWaitingForEthernet = mutableStateOf(false)

  private val isBusy = mutableStateOf(false)

  private var isInstallRunning: Boolean = false

  val networkItems = mutableStateOf<List<ViolettaNetworkItem>>(emptyList())
  val selectedNetwork = mutableStateOf<ViolettaNetworkItem?>(null)
  val wifiPassword = mutableStateOf<String?>(null)

  val dialogState = mutableStateOf<DeviceInstallDialog?>(null)

  val isCellularInstall = mutableStateOf(false)
  val isEthernetInstall = mutableStateOf(false)
  val isWifiInstall = mutableStateOf(false)
  val isInstallCompleted = mutableStateOf(false)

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

    installJob?.cancel()
    this.violettaDevice = violettaDevice
    this.enrollToken = enrollToken
    this.bssid = bssid

    installJob = MainScope().launch {
      try {
        isConnected.value = false
        isInstalling.value = false
        isInstallRunning = true
        errorMessage.value = null
        warningMessage.value = null
        setMessageResId(R.string.ble_device_search_initial_status)

        violettaDevice.connect()
        Timber.d("Connected to violetta devices")
        // A short pause after connecting before registering callbacks.
        delay(200)

        violettaDevice.setNetworkUpdateCallback(
          errorCb = { error ->
            Timber.d("Got network update callback error: $error")
          },
          hostnameCb = { /* no-op */ },
          hasIp4Cb = { isPresent -> },
          ipAddresses4Cb = { ip4s -> },
          ead4Cb = { ead4 -> },
          hasIp6Cb = { isPresent -> },
          ipAddresses6Cb = { ip6s -> },
        )
        Timber.d("Did set network update callback")

        Timber.d("Set notification callback")
        violettaDevice.setNotificationCallback(
          eventCallback = { event ->
            Timber.d("Device Notification event=${event.name}")
            when (event) {
              ViolettaEvent.DeviceShutdown -> {
                // Only a shutdown during a running install triggers teardown; shutdowns at other
                // times are ignored.
                if (installJob?.isActive == true) {
                  Timber.d("Received shutdown event during install")
                  cancelAndDisconnect()
                }
              }
              else -> {
                /* no-op */
              }
            }
          },
          batteryCb = { /* no-op */ },
          cellularStatusCb = { cellularStatus ->
            Timber.d("Cellular status update: $cellularStatus")
          },
        )
        Timber.d("Did set notification callback")

        when {
          // Capabilities are checked in order cellular, ethernet, WiFi, so a device supporting
          // several uses the first match.
          violettaDevice.supportsCellular -> {
            deviceType = DeviceType.CELLULAR_POINT
            isCellularInstall.value = true
            val cellularIccid = doCellularInstall()
            // Marked complete before disconnecting so a later failure in this branch does not
            // repeat the disconnect and restart in the catch block.
            isSetupComplete = true
            setInstalling(false)
            cancelAndDisconnect()
            delay(200)
            violettaManager.controller?.start()
          }

          violettaDevice.supportsNetworkModulePassthru -> {
            deviceType = DeviceType.ETHERNET_INTERFACE
            isEthernetInstall.value = true
            val ethernetResult = doEthernetInstall()

            isSetupComplete = true
            setInstalling(false)
            cancelAndDisconnect()
            delay(200)
            violettaManager.controller?.start()
          }

          violettaDevice.supportsNetworkScan -> {
            deviceType = DeviceType.WIFI_POINT
            isWifiInstall.value = true
            val wifiResult = doWifiInstall()

            isSetupComplete = true
            setInstalling(false)
            cancelAndDisconnect()
            delay(200)
            violettaManager.controller?.start()
          }

          else -> {
            throw ViolettaDeviceError.BluetoothDeviceError(
              errorDescription = "Device has no supported feature (ethernet, cellular, wifi)",
            )
          }
        }
      } catch (error: Throwable) {
        Timber.e("Failed to install the point: $error")
        // Cancellation is expected from cancelAndDisconnect or a new beginInstall, so it sets no
        // error and is not tracked as a failed pairing.
        if (error is CancellationException) {
          /* no-op - ignore errors from canceled states */
        } else {
          errorMessage.value = ViolettaException.fromError(error).uiText()
          Timber.e("Failed to install the point: $error")
        }

        // After a real failure, drop the connection and restart controller scanning so the device
        // can be found again.
        if (!isSetupComplete && !(error is CancellationException)) {
          cancelAndDisconnect()
          delay(200)
          violettaManager.controller?.start()
        }

        if (!(error is CancellationException)) {
          analyticsManager.trackEventDevicePairingAttempt(
            deviceType = deviceType,
            location = LOCATION_ONBOARDING,
            isPaired = false,
            pairingId = UUID.randomUUID().toString(),
            errorDescription = errorMessage.value
          )
        }
      } finally {
        // Always resets the install mode flags and gives control back to the controller, whether
        // the install succeeded, failed or was cancelled.
        isInstalling.value = false
        isEthernetInstall.value = false
        isCellularInstall.value = false
        isWifiInstall.value = false
        isWaitingForEthernet.value = false
        violettaManager.controller?.allowsControl = true
      }

      Timber.d("Did exit install")
      // Skipped when the job ends by an exception escaping the catch block, such as a cancellation
      // thrown while delaying there.
      isInstallRunning = false
    }
  }

  fun beginUpdateWiFiNetwork(
    violettaDevice: ViolettaDevice,
    deviceMac: String
  ) {
    Timber.d("Begin update wifi network")

    // Only one install or update job runs at a time; starting a new one cancels the previous.
    installJob?.cancel()
    this.violettaDevice = violettaDevice

    installJob = MainScope().launch {
      try {
        isConnected.value = false
        isInstalling.value = false
        isInstallRunning = true
        errorMessage.value = null
        warningMessage.value = null
        setMessageResId(R.string.ble_device_search_initial_status)
        violettaDevice.connect()
        delay(200)
        deviceType = DeviceType.WIFI_POINT
        doUpdateWifi()
        analyticsManager.trackEventUpdateWifiNetworkCompleted(
          deviceId = deviceMac,
          deviceType = deviceType
        )
        violettaManager.controller?.start()
      } catch (error: Throwable) {
        // Tracked for every failure, including cancellation, unlike the install flow.
        analyticsManager.trackEvent(
          "Update WiFi Network Failed",
          mapOf("device_type" to deviceType.analyticsName())
        )
        if (error is CancellationException) {
          /* no-op - ignore errors from canceled states */
        } else {
          errorMessage.value = ViolettaException.fromError(error).uiText()
          Timber.e("Failed to install the point: $error")
        }
        cancelAndDisconnect()
        violettaManager.controller?.start()
      } finally {
        isInstalling.value = false
        violettaManager.controller?.allowsControl = true
      }
      isInstallRunning = false
    }
  }

  fun cancelAndDisconnect() {
    Timber.d("Will cancel install and disconnect")

    // Credentials job goes first so its scan stops before the device disconnects.
    credentialsJob?.cancel()
    installJob?.cancel()

    Timber.d("Stop violetta BLE scanning")
    violettaManager.controller?.stop()

    // Disconnect runs on a new scope because the install job that may have called this is already
    // cancelled.
    MainScope().launch {
      try {
        violettaDevice.disconnect()
        Timber.d("Disconnected from violetta device")
      } catch (error: Throwable) {
        // Disconnecting an unconnected device is expected here and not logged.
        if (error !is ViolettaDeviceError.DeviceNotConnectedError) {
          Timber.e("Failed to disconnect from viletta device: $error")
        }
      }
    }
  }

  fun discoverBluetoothDevices() {
    Timber.d("Begin discovering bluetooth devices")
    setMessageResId(R.string.ble_devices_discovery_initial_status)
    viewModelScope.launch {
      try {
        isConnected.value = false
        violettaDevice.connect()
        isConnected.value = true
        connectToDevice()
        val enrollToken = enrollToken
        // Without a token the device stays connected; only isConnected is reset.
        if (enrollToken == null) {
          errorMessage.value = ViolettaException.fromError(ViolettaError.MissingEnrollToken).uiText()
          isConnected.value = false
          return@launch
        }

        deviceType = enrollToken.deviceType

        // Ethernet-capable devices get a single fixed mesh item with id 0 and channel 0,
        // preselected, instead of a scan.
        if (violettaDevice.supportsNetworkModulePassthru) {
          networkItems.value = listOf(
            ViolettaNetworkItem.ViolettaBurstMeshItem(
              networkId = 0,
              networkPrimaryChannelIndex = 0
            )
          )
          lastNetworkName.value = null
          selectedNetwork.value = networkItems.value.firstOrNull()
        } else if (violettaDevice.supportsNetworkScan) {
          networkItems.value = emptyList()
          lastNetworkName.value = violettaDevice.networkTopologyScriptValue?.networkName
          selectedNetwork.value = null
        }

        // Disconnects after reading the setup data so the install flow can connect on its own.
        violettaDevice.disconnect()
        isConnected.value = false
      } catch (error: Throwable) {
        if (!(error is CancellationException)) {
          Timber.e("Failed to discover bluetooth devices: $error")
          errorMessage.value = ViolettaException.fromError(error).uiText()
        }
      }
    }
  }

  suspend fun applyCellularConfigSettings() {
    try {
      val cellConfig = violettaDevice.getCellularConfigInfo()
      // The token's regulatory domain wins; the phone locale's country is used only when no token
      // or domain is present.
      val countryCode = enrollToken?.regulatoryRadioDomain ?: Locale.getDefault().country
      val cellConfReq = CellConfigRequest(countryCode, cellConfig)

      val response = cellConfigManager.cellConfigService.getCellConfig(cellConfReq)
      val settings = response.decodeSettings()

      violettaDevice.applyCellularConfigSettings(settings)
    } catch (error: Throwable) {
      // Firmware without cellular config support skips this step; every other error aborts the
      // install.
      if (error is ViolettaDeviceError.RequestNotSupported) {
        Timber.d("cellcfg is not supported by this firmware - skipping")
      } else {
        throw error
      }
    }
  }

  suspend fun waitForCellularNetwork() {
    try {
      // Cellular registration may take up to 5 minutes; the timeout is rethrown as a device error
      // so the UI shows a specific message.
      withTimeout(300_000L) {
        awaitCellularNetwork(this@ViolettaInstallationViewModel)
      }
    } catch (error: TimeoutCancellationException) {
      Timber.d("registering to network timed out")
      throw ViolettaDeviceError.CellularRegisterToNetworkTimeout
    }
  }

  suspend fun enrollDevice(): String {
    val enrollToken = this.enrollToken?.token
      ?: throw ViolettaError.MissingEnrollToken

    val backendEnvironment = backendEnvironmentConfigurationManager.environment
    val enrollHost = when (backendEnvironment) {
      // Development builds enroll against the configured development address; every other
      // environment uses its own host.
      ServerEnvironment.DEVELOPMENT -> backendEnvironmentConfigurationManager.developmentAddress
      else -> backendEnvironment.host
    }

    return violettaDevice.enroll(enrollHost, 25500, enrollToken)
  }

  suspend fun connectToCellularNetwork() {
    // Turning the cellular function off and on again forces a fresh registration before waiting
    // for the network.
    violettaDevice.setCellularFunction(false)
    violettaDevice.setCellularFunction(true)
    waitForCellularNetwork()
  }

  private suspend fun connectToDevice() {
    setMessageResId(R.string.ble_device_connect_status)
    violettaDevice.connect()
    Timber.d("Connected to violetta device")
    val allowedRoles = setOf("skip_device_logs_during_install")
    // Users with the skip role do not turn device logging on during install; without a current
    // user or roles, logs are enabled.
    val shouldSkipLogs = userRepository.getCurrentUser()?.roles?.any { it in allowedRoles } ?: false
    if (!shouldSkipLogs) {
      val didSetDeviceLogs = violettaDevice.setDeviceLogs(true)
      Timber.d("Enable device logs accepted = $didSetDeviceLogs")
    }
    // A failure to disable L2CAP retry logs is only logged and does not stop the connection.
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

  private suspend fun doCellularInstall(): String {
    // wait for the modem to power on
    while (violettaDevice.isCellularModemPowered() != true) {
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

  private suspend fun doEthernetInstall(): String {
    isWaitingForEthernet.value = true

    setMessageResId(R.string.ble_device_ethernet_discover_status)
    Timber.d("await ethernet link up and ip assigned")
    try {
      // Ethernet link and IP must appear within 30 seconds.
      withTimeout(30_000L) {
        awaitEthernetIp(this@ViolettaInstallationViewModel)
      }
    } catch (error: TimeoutCancellationException) {
      Timber.d("waiting for ip timed out")
      throw ViolettaDeviceError.EthernetWaitingForIpTimeout
    }

    Timber.d("Enroll device")
    return enrollDevice()
  }

  private suspend fun doWifiInstall(): String {
    // isInstalling marks the flow as active while setInstalling(false) keeps the busy state off
    // until credentials are submitted.
    isInstalling.value = true
    setInstalling(false)

    credentialsJob?.cancel()
    // Retries until enrollment succeeds; every failure except cancellation shows a dialog and
    // waits for new credentials, so an install never ends here with an error.
    while (true) {
      try {
        // The scan runs on its own scope, not under installJob, so it must be cancelled explicitly
        // once credentials arrive and before each new loop pass, or scans keep running.
        this.credentialsJob = CoroutineScope(Dispatchers.Default).launch {
          networkScanTask(this)
        }

        Timber.d("Wait for network credentials input")
        // Parks the install coroutine until the credentials continuation is resumed from outside;
        // it never times out, so cancelling installJob is the only other way out of this wait.
        suspendCoroutine<Unit> { cont -> this.credentialsContinuation = cont }
        this.credentialsJob?.cancel()

        setInstalling(true)
        val selectedNetwork = selectedNetwork.value
          ?: throw ViolettaError.NoWifiNetworkSelected

        when (selectedNetwork) {
          is ViolettaNetworkItem.ViolettaWlanItem -> {
            val enrolToken = enrollToken
            // Without an enroll token the BSSID check is skipped and any network is accepted.
            if (enrolToken != null && !enrolToken.isHomeBssidAllowed(selectedNetwork.bssid)) {
              throw ViolettaError.bssidNotValid
            }

            // A gateway key, when gatewayKeyHex returns one, takes precedence over the password
            // the user typed.
            val password = gatewayKeyHex(selectedNetwork) ?: wifiPassword.value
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
        // Cancellation is rethrown so cancelAndDisconnect can end the loop; swallowing it would
        // spin the retry loop forever.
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
            // Enroll failure code 3 is shown as wrong WiFi credentials; every other code keeps the
            // generic enroll-over-WiFi dialog.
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

  private suspend fun doUpdateWifi() {
    isInstalling.value = true
    setInstalling(false)

    credentialsJob?.cancel()
    // Same retry loop as the install flow, but success is a heartbeat instead of enrollment, and a
    // BSSID rejection gets the generic failure dialog.
    while (true) {
      try {
        this.credentialsJob = CoroutineScope(Dispatchers.Default).launch {
          networkScanTask(this)
        }

        Timber.d("Wait for network credentials input")
        suspendCoroutine<Unit> { cont -> this.credentialsContinuation = cont }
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

            val password = gatewayKeyHex(selectedNetwork) ?: wifiPassword.value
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

  private suspend fun networkScanTask(scope: CoroutineScope) {
    try {
      while (true) {
        // Stops when the scan's scope is cancelled; delay also throws on cancellation, which the
        // outer catch logs.
        if (!scope.isActive) break

        Timber.d("Will trigger wlan scan")
        try {
          val networks = violettaDevice.runNetworkScan(true)
          // Merges new results into the current list, keeping WLANs with a non-empty SSID and only
          // the mesh matching the token's mesh id (none when the token has no id), then keeps the
          // strongest entry per display name.
          val filteredNetworks = networkItems.value.plus(networks).filter { n ->
            when (n) {
              is ViolettaNetworkItem.ViolettaWlanItem -> n.ssid.isNotEmpty()
              is ViolettaNetworkItem.ViolettaBurstMeshItem -> {
                enrollToken?.burstMeshNetworkId?.let { meshId ->
                  n.networkId.toUInt() == meshId
                } ?: false
              }
            }
          }.sortedByDescending { signalStrength(it) }
            .distinctBy { displayName(it) }

          networkItems.value = filteredNetworks

          // Preselects the strongest network only once, so a later scan never overrides the user's
          // choice.
          if (selectedNetwork.value == null) {
            selectedNetwork.value = networkItems.value.firstOrNull()
          }
        } catch (error: Throwable) {
          Timber.e("Failed to scan for wifi networks: $error")
        }
        // Scans every 10 seconds; a failed scan is logged and retried on the next pass instead of
        // ending the loop.
        delay(10_000L)
      }
    } catch (error: Throwable) {
      Timber.d("Stopped scanning for wifi networks: $error")
    }
  }

  fun setMessageResId(id: Int) {
    messageResId.value = id
  }

  fun setInstalling(value: Boolean) {
    isBusy.value = value
  }
}
