/*
 * Holds the state of a Wi-Fi device install and drives its steps: joining the device's access
 * point, binding the configuration socket, scanning networks, storing the chosen network's connect
 * task, and checking the backend for the device when the link drops. The helper classes in this
 * package take the view model and read or write its fields directly, so it is shared mutable state
 * for all of them. Events leave through the app-wide RxBus, which the init block also subscribes
 * to. Counters in sessionStatistics record each attempt, and onCleared turns them into one
 * analytics outcome.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import android.net.Network
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.braridex.point.base.BaseViewModel
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointFailEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationException
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationSessionStatistics
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationTask
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.P1ConfigurationEventPoller
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.PointConfiguration
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.EventRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import androidx.lifecycle.viewModelScope
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class InstallActivityViewModel : BaseViewModel() {
    var isSsidScanRequested = false
    var isManualSsidEntry = false
    var deviceType: DeviceType = DeviceType.POINT2
    var deviceLocation: DeviceLocation = DeviceLocation.INDOORS
    var configurationType: ConfigurationType? = null
    var enrollToken: EnrollToken? = null
    var selectedNetwork: WiFiNetwork? = null
    var pointSsid: String = "Point Configuration"
    var securityMode = WiFiSecurityMode.WPA2_MIXED

    // Set when a new device is found
    var deviceId: String? = null

    var preferredNetworkSsid: String? = null
    var connectedSsid: String? = null
    var wifiPassword: String? = null
    var pointConfiguration: PointConfiguration? = null

    var connectAttemptTime: Date? = null
    var isCommunicationStarted: Boolean = false

    // Timers and scheduling
    var connectToWifiTask: ConfigurationTask.ConnectToWiFi? = null
    var eventPoller: P1ConfigurationEventPoller? = null
    var pollTimer: Timer? = null
    var isConnectingToPoint: Boolean = false
    var connectTimeoutTimer: Timer? = null

    var lastScanTime: Date? = null

    var lastEnrollTime: Date? = null
    val rxBus = RxBus

    val devices = Devices.instance

    val apiService = ApiManager.instance.minutApiService

    val userRepository = UserRepository.instance

    val eventRepository = EventRepository.instance

    val analyticsManager = AnalyticsManager.instance

    val backendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager
    var pollIntervalMillis: Long = 3000L

    // Devices first seen after this time count as newly installed
    var requestStartTime: Date = Date()
    val networkStateSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * Starts true only when the user's roles contain "manual-ssid"; a missing user state or role
     * list gives false.
     */
    val manualSsidSubject = BehaviorSubject.createDefault(
        userRepository.getUserState()?.roles?.contains("manual-ssid") ?: false
    )
    val pointConfigurationSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    /**
     * Properties and init blocks run in declaration order, so sessionStatistics, ssidListSubject
     * and the other properties declared below are not yet set when this block runs. The
     * subscription is added to disposables, and onCleared's disposables.clear() ends it.
     */
    init {
        disposables.add(
            rxBus.subject
                .ioThenMainThread()
                .subscribe(InstallNetworkEventConsumer(this, 0))
        )
    }

    override fun onCleared() {
        Timber.d("Clear install activity view model")
        // The configuration is stopped and the access point removed before the statistics are
        // read. When no configuration exists, the device fields below are recorded as null.
        pointConfiguration?.stop()
        isConnectingToPoint = false
        removePointConfigurationNetworks()
        val statistics = sessionStatistics
        statistics.setVisibleNetworks(pointConfiguration?.foundNetworks?.toList())
        statistics.setDeviceMac(pointConfiguration?.macAddress)
        statistics.setDeviceFirmwareVersion(pointConfiguration?.firmwareVersion)
        statistics.setDeviceHwRevision(pointConfiguration?.hardwareRevision)
        Timber.d(Gson().toJson(statistics))
        // Only the first matching branch reports, in this order. For example, one access point try
        // with init not done reports the connect failure even if scan counters are also
        // unfinished. With no counters tried at all, the outcome is "Cancelled".
        when {
            statistics.isConfigurationComplete() ->
                analyticsManager.trackEvent("Device Install Succeeded", null)

            statistics.getPointApConnectionTries() > 0 && statistics.isInitCommunicationDone() == false ->
                analyticsManager.trackEvent(
                    "Device Install Failed",
                    mapOf("reason" to "Connect to Minut device failed")
                )

            statistics.getSsidScanTries() > 0 && statistics.isSsidScanDone() == false ->
                analyticsManager.trackEvent(
                    "Device Install Failed",
                    mapOf("reason" to "SSID scan never completed")
                )

            statistics.getNetworkConnectTries() > 0 && statistics.isNetworkConnectDone() == false ->
                analyticsManager.trackEvent(
                    "Device Install Failed",
                    mapOf("reason" to "Join Wi-Fi network failed")
                )

            statistics.getEnrollTries() > 0 && statistics.isEnrollDone() == false ->
                analyticsManager.trackEvent(
                    "Device Install Failed",
                    mapOf("reason" to "Enroll device failed")
                )

            else -> analyticsManager.trackEvent("Device Install Cancelled", null)
        }
        // Clears the bus subscription from init before the base class finishes clearing.
        disposables.clear()
        super.onCleared()
    }

    fun removePointConfigurationNetworks() {
        pointConfiguration?.networkHelper?.let { networkHelper ->
            if (networkHelper.getCurrentSsid() == "Point Configuration") {
                networkHelper.getWifiManager().disconnect()
                // WifiConfiguration.SSID holds the name in double quotes, hence the quoted
                // literal. Every saved entry with that name is disabled and removed, not only the
                // first.
                networkHelper.getWifiManager().configuredNetworks.forEach {
                    if (it.SSID == "\"Point Configuration\"") {
                        networkHelper.getWifiManager().disableNetwork(it.networkId)
                        networkHelper.getWifiManager().removeNetwork(it.networkId)
                    }
                }
            }
        }
    }

    fun pressedConnectToPoint(ssid: String) {
        // Without a configuration nothing is published, counted or timed.
        val netHelper = pointConfiguration ?: return
        publish(ssid, true)
        connectAttemptTime = Date()
        // The attempt is counted and timed, and the preferred SSID is read, before
        // tryConnectToPointAp. That way the SSID still names the network the phone was on, not the
        // device's access point.
        sessionStatistics.setPointApConnectionTries(sessionStatistics.getPointApConnectionTries() + 1)
        // Sets preferred network to the one currently connected to.
        updatePreferredNetwork()
        isConnectingToPoint = true
        // One-shot check 50000 ms later on the Timer's own thread. The outcome depends only on the
        // SSID and connection state at that moment, so a connection made and then lost before then
        // counts as a failure.
        connectTimeoutTimer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Cleared on either outcome, so isConnectingToPoint is true only while the 50
                    // s window is open.
                    isConnectingToPoint = false
                    val net = netHelper.networkHelper
                    if (net.getCurrentSsid() == "Point Configuration" && net.isConnected()) {
                        Timber.d("Connect to Point Configuration AP success")
                        rxBus.subject.onNext(ConnectToPointSuccessEvent())
                    } else {
                        Timber.d("Connect to Point Configuration AP failed")
                        publish(null, false)
                        rxBus.subject.onNext(ConnectToPointFailEvent())
                    }
                }
            }, 50000)
        }
        // The first request is sent after the timeout is armed, so retries from
        // tryConnectToPointAp fall inside the same window.
        tryConnectToPointAp()
    }

    fun updatePreferredNetwork() {
        val netHelper = pointConfiguration?.networkHelper
        val newPreferredSsid = netHelper?.getCurrentSsid()
        // Logs only the SSID's length, or null when there is none, not its name.
        Timber.d("Set preferred network, ssid count ${newPreferredSsid?.length}")
        // Becomes null when there is no configuration or network helper.
        preferredNetworkSsid = newPreferredSsid
    }

    fun tryConnectToPointAp() {
        Timber.d("Try connect to Point AP")
        // The run block yields null when there is no configuration or helper.
        val hasRequestedConnect =
            pointConfiguration?.networkHelper?.connectToSsid("Point Configuration") ?: run { null }
        Timber.d("Request connect to Point Configuration AP success=$hasRequestedConnect")
        // Only an explicit false schedules a retry in 5000 ms. True and null do nothing more here.
        if (hasRequestedConnect == false) {
            Handler(Looper.getMainLooper()).postDelayed(
                InstallRetryRunnable(this, 1),
                5000
            )
        }
    }

    val sessionStatistics = ConfigurationSessionStatistics()

    fun requestSsidScan() {
        Timber.d("Request task: Request ssid scan")
        // The try is counted even when there is no configuration and no scan is requested.
        sessionStatistics.setSsidScanTries(sessionStatistics.getSsidScanTries() + 1)
        pointConfiguration?.let { p1Configuration ->
            try {
                p1Configuration.performTask(ConfigurationTask.RequestSsidList)
            } catch (exception: ConfigurationException) {
                Timber.w("Failed to do ssid scan task " + exception.error)
            }
        }
    }

    // Set when communication with the device begins; the DHCP and init times are measured from it
    var startTime: Date? = null
    var communicationInitialized: Boolean = false
    var networkConnectStartTime: Date? = null
    var homeId: String? = null
    var isFallbackFromBluetoothFlow: Boolean = false
    var autoPressNextOnTurnOnSensorScreen: Boolean = false
    var deviceSearchTimer: Timer? = null

    // Wait for the network state to settle before a Wi-Fi change is checked
    val networkUpdateDelay: Long = 2000L

    // The networks the device found, one per SSID, sorted by SSID
    val ssidListSubject: BehaviorSubject<List<WiFiNetwork>> = BehaviorSubject.create()

    /**
     * The device type is known and is not a Point 1: go on with a scan of the networks the device
     * sees.
     */
    fun continueAfterDeviceType() {
        requestSsidScan()
    }

    /**
     * A scan ended while no network was chosen yet: scan again after a delay (onDelayElapsed), so
     * the list stays fresh until the chosen network's task can run.
     */
    fun scheduleConnectionRetry() {
        DelayedInstallRetry(this).run()
    }

    /**
     * The user confirmed the network: the connect task waits for the next scan to finish
     * (InstallConfigurationListener performs it then), and the attempt is counted.
     */
    fun sendWifiConfiguration() {
        // Without a selected network nothing is counted or stored.
        val network = selectedNetwork ?: return
        sessionStatistics.setNetworkConnectTries(sessionStatistics.getNetworkConnectTries() + 1)
        sessionStatistics.applyNetwork(network)
        networkConnectStartTime = Date()
        // Overwrites any earlier pending task. A null password is passed as an empty string.
        connectToWifiTask = ConfigurationTask.ConnectToWiFi(network, wifiPassword ?: "")
    }

    fun onDelayElapsed() {
        // Each delayed rescan is counted in the scan tries like a first scan.
        requestSsidScan()
    }

    /**
     * The phone joined the device's access point: bind the configuration socket to it and begin.
     */
    fun startConfiguration(configuration: PointConfiguration, network: Network) {
        // Only the first bind before communication starts sets startTime; later rebinds keep it.
        if (!isCommunicationStarted) {
            startTime = Date()
        }
        ReceivedNetworkBinder(configuration, network, this).run()
    }

    /**
     * The link to the device was lost after init: the device may have joined the network already,
     * so the home's devices are checked for it.
     */
    fun handleConnectionLost(homeId: String, error: ConfigurationError) {
        // The coroutine runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            ConnectionLostCheck(this@InstallActivityViewModel, homeId, error).run()
        }
    }

    /**
     * Reloads the home's devices once the device has closed the exchange and the phone is back on
     * its network.
     */
    fun refreshHomeDevices() {
        // The local copy shadows the field; nothing happens while no home is set.
        val homeId = homeId ?: return
        viewModelScope.launch {
            DevicesRefresh(this@InstallActivityViewModel, homeId).run()
        }
    }
}
