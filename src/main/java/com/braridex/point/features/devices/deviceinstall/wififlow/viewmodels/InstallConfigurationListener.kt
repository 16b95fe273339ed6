/*
 * Turns updates from a point configuration into progress on an InstallActivityViewModel, and the
 * constructor's kind fixes how each update is read: 0 treats it as a ConfigurationStatus, any
 * other value as a ConfigurationError. Status updates record timings in the view model's
 * sessionStatistics, move the install forward (device type, pending wifi task, enroll, closing)
 * and always end by sending an InstallUpdateEvent on the rxBus. Error updates are either handed to
 * the view model's connection-lost handling or published as an InstallErrorEvent. The two paths
 * share view model state, so the order of updates matters: CommunicationInitialized sets
 * communicationInitialized and deviceType, which the error path reads later, and EnrollSuccess
 * stores the deviceId that InitialHeartbeatSent sends.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import android.os.Handler
import android.os.Looper
import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallErrorEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallUpdateEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.UpdateNetworkSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationStatus
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationTask
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.PointConfiguration
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.features.compose.chart.secondsBetween
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * Receives operation updates from the point configuration for the InstallActivityViewModel
 */
class InstallConfigurationListener(val viewModel: InstallActivityViewModel,
                                   val configuration: PointConfiguration,
                                   val kind: Int): (Any) -> Unit {

    /**
     * Handles a configuration status when kind is 0, otherwise a configuration error
     */
    override fun invoke(update: Any) {
        // The cast below follows kind alone, so a listener built with kind 0 that receives a
        // ConfigurationError fails with a ClassCastException at the `as` cast.
        when (kind) {
            0 -> {
                val result = update as ConfigurationStatus
                // This when is an expression with no else branch, so it must cover every
                // ConfigurationStatus subtype; adding a subtype means adding its message here.
                val message = when (result) {
                    is ConfigurationStatus.HasPointIp -> "Point DHCP done"
                    is ConfigurationStatus.CommunicationInitialized -> "Communication Initialized"
                    is ConfigurationStatus.UpdatedSsidList -> "Updated ssid list"
                    is ConfigurationStatus.SsidScanDone -> "Ssid scan done"
                    is ConfigurationStatus.WifiConfigurationStored -> "Wifi configuration stored"
                    is ConfigurationStatus.WifiConnected -> "Wifi connected"
                    is ConfigurationStatus.EnrollWifiConnected -> "Wifi connected for enroll"
                    is ConfigurationStatus.HostConfigurationStored -> "Host configuration stored"
                    is ConfigurationStatus.ConnectedToServer -> "Connected to server"
                    is ConfigurationStatus.InitialHeartbeatSent -> "Initial heartbeat sent"
                    is ConfigurationStatus.EnrollSuccess -> "Enroll success"
                    is ConfigurationStatus.CommunicationClosed -> "Communication closed"
                    is ConfigurationStatus.SendingUserInfoTimeout -> "Sending user info timed out"
                }
                Timber.d("Install update $message")

                val isPointDhcpDone = result is ConfigurationStatus.HasPointIp

                // Only the first matching branch runs, and statuses with no branch here, such as
                // CommunicationClosed's neighbours SendingUserInfoTimeout or EnrollWifiConnected,
                // still reach the InstallUpdateEvent at the end.
                when {
                    isPointDhcpDone -> {
                        // When startTime is null, no DHCP time is recorded; otherwise the elapsed
                        // time comes from secondsBetween on the current date and startTime.
                        viewModel.startTime?.let { viewModel.sessionStatistics.setDhcpTime(Date().secondsBetween(it)) }
                        Timber.d("Point DHCP Done")
                    }
                    result is ConfigurationStatus.CommunicationInitialized -> {
                        // Communication with the point initialized succesfully
                        // Save the initialization time to statistics
                        viewModel.startTime?.let { viewModel.sessionStatistics.setInitCommunicationTime(Date().secondsBetween(it)) }
                        // startTime is cleared after the init time is saved, so a later HasPointIp
                        // or CommunicationInitialized records no time unless startTime is set
                        // again.
                        viewModel.startTime = null
                        viewModel.sessionStatistics.markInitCommunicationDone()
                        // The error path below reads both communicationInitialized and deviceType
                        // to decide whether a lost connection is handled or reported.
                        viewModel.communicationInitialized = true
                        viewModel.deviceType = result.deviceType

                        // The device type tells whether the device is a point 1
                        Timber.d("1 Device type from hardware version: ${viewModel.deviceType}")
                        // A POINT1 device stops here after publishing; every other device type
                        // continues through continueAfterDeviceType.
                        if (viewModel.deviceType == DeviceType.POINT1) {
                            viewModel.publish(null, false)
                        } else {
                            viewModel.continueAfterDeviceType()
                        }
                    }
                    result is ConfigurationStatus.UpdatedSsidList -> {
                        // Nothing to do for an updated SSID list
                    }
                    result is ConfigurationStatus.SsidScanDone -> {
                        // The SSID scan was finished
                        viewModel.sessionStatistics.markSsidScanDone()

                        // Keep one network per SSID
                        val uniqueSSIDs = configuration.foundNetworks.distinctBy{ it.ssid }

                        // Publish the sorted list of found networks
                        viewModel.ssidListSubject.onNext(uniqueSSIDs.sortedBy { it.ssid }.toList())

                        // Perform a pending wifi task, if any
                        val wifiTask = viewModel.connectToWifiTask
                        // The task is read once into a local val, so the `!!` below cannot fail
                        // after the null check.
                        val hasWifiTask = (wifiTask != null)
                        if (hasWifiTask) {
                            configuration.performTask(wifiTask!!)
                            // The task is cleared after it is handed over, so a second scan result
                            // does not perform it again.
                            viewModel.connectToWifiTask = null
                        } else {
                            viewModel.publish(null, false)

                            // With no pending task, the retry is scheduled in a coroutine on
                            // MainScope, which runs on the main dispatcher.
                            MainScope().launch {
                                viewModel.scheduleConnectionRetry()
                            }
                        }
                    }
                    // Only the Enroll and UpdateNetwork configuration types take any action beyond
                    // the statistics below; for other types the branch just records them.
                    result is ConfigurationStatus.WifiConnected -> {
                        // Wifi configuration is received by the point, mark as connect done
                        viewModel.sessionStatistics.markNetworkConnectDone()

                        // Save the network connect time to statistics
                        viewModel.networkConnectStartTime?.let { viewModel.sessionStatistics.setNetworkConnectTime(Date().secondsBetween(it)) }

                        // On configuration type enroll
                        if (viewModel.configurationType is ConfigurationType.Enroll) {
                            // Each WifiConnected seen in Enroll mode adds one to the count, so a
                            // second connect after a reconnect raises the tries from 1 to 2.
                            viewModel.sessionStatistics.setEnrollTries(viewModel.sessionStatistics.getEnrollTries() + 1)

                            // Save when the enroll started
                            viewModel.lastEnrollTime = Date()

                            // Execute the enroll task with the enroll token
                            viewModel.pointConfiguration?.let { p ->
                                viewModel.enrollToken?.token?.let { token ->
                                    val host = when (viewModel.backendEnvironmentConfigurationManager.environment) {
                                        // DEVELOPMENT takes the host from the companion
                                        // backendHost, while every other environment uses its own
                                        // host; the enroll task runs only when both
                                        // pointConfiguration and the token are non-null, and
                                        // otherwise nothing is sent.
                                        ServerEnvironment.DEVELOPMENT -> BackendEnvironmentConfigurationManager.backendHost
                                        else -> viewModel.backendEnvironmentConfigurationManager.environment.host
                                    }

                                    // Only the token length is logged, not the token.
                                    Timber.d("Task: Enroll device, enroll token count ${token.length}")
                                    p.performTask(ConfigurationTask.Enroll(token, host))
                                }
                            }

                        // On configuration type update network
                        } else if (viewModel.configurationType is ConfigurationType.UpdateNetwork) {
                            Timber.d("Update network success")

                            // We are done updating network, close communication to device
                            Timber.d("Close communication")
                            // If the configuration then reports CommunicationClosed, the branch
                            // further down stops it and reconnects.
                            viewModel.pointConfiguration?.performTask(ConfigurationTask.CloseConfiguration)

                            viewModel.publish(null, false)

                            // Post event
                            viewModel.rxBus.send(UpdateNetworkSuccessEvent())
                        }
                    }
                    // The deviceId stored here is the one sent in EnrollSuccessEvent when
                    // InitialHeartbeatSent arrives; without this status an empty string is sent.
                    result is ConfigurationStatus.EnrollSuccess -> {
                        // Device enroll in backend succeded
                        viewModel.deviceId = result.value
                    }
                    result is ConfigurationStatus.InitialHeartbeatSent -> {
                        // Enroll succeded and heart beat sent success, the device is done
                        Timber.d("Install success")
                        // The enroll time is measured from lastEnrollTime, which is set when
                        // WifiConnected starts the enroll.
                        viewModel.lastEnrollTime?.let { viewModel.sessionStatistics.setEnrollTime(Date().secondsBetween(it)) }
                        viewModel.sessionStatistics.markEnrollDone()

                        // We are done enrolling, close communication to device
                        Timber.d("Close communication")
                        viewModel.pointConfiguration?.performTask(ConfigurationTask.CloseConfiguration)

                        viewModel.publish(null, false)

                        // Post event
                        viewModel.rxBus.send(EnrollSuccessEvent(viewModel.deviceType, viewModel.deviceId ?: ""))
                    }
                    result is ConfigurationStatus.CommunicationClosed -> {
                        Timber.d("Communication closed")
                        // We are done communicating with the device, stop the configuration
                        configuration.stop()

                        // Forget any tasks that are pending
                        viewModel.connectToWifiTask = null

                        // After stopping, the phone is pointed back at the point's SSID, and 5000
                        // ms later an InstallRetryRunnable with 0 is posted on the main looper.
                        val ssid = viewModel.pointSsid
                        configuration.networkHelper.connectToSsid(ssid)
                        Handler(Looper.getMainLooper()).postDelayed(InstallRetryRunnable(viewModel, 0), 5000)
                    }
                }

                // Notify that the installation progresses
                viewModel.rxBus.send(InstallUpdateEvent(result))
            }
            else -> {
                // Every kind other than 0 lands here, so the update must be a ConfigurationError.
                val result = update as ConfigurationError
                // Like the status message, this when has no else branch and must list every
                // ConfigurationError subtype.
                val message = when (result) {
                    is ConfigurationError.PointWriteNetworkConfigurationError -> "Write network config error"
                    is ConfigurationError.PointStoreServerError -> "Store server error"
                    is ConfigurationError.PointConnectWifiError -> "Connect to wifi error: " + result.errorCode
                    is ConfigurationError.PointReachServerError -> "Reach server error"
                    is ConfigurationError.PointSendHeartbeatError -> "Send heartbeat error"
                    is ConfigurationError.PointUnknownError -> "Unknown error"
                    is ConfigurationError.InitApSocketError -> "Init AP socket error"
                    is ConfigurationError.IncorrectSsid -> "Incorrect Point send ssid"
                    is ConfigurationError.NoRouterIp -> "No Point send router ip"
                    is ConfigurationError.CryptoNotInitialized -> "Crypto not initialized"
                    is ConfigurationError.OtherTaskInProgress -> "Other task in progress"
                    is ConfigurationError.FailedToSendPacket -> "Failed to send packet"
                    is ConfigurationError.P1InstallFailed -> "P1 install failed"
                    is ConfigurationError.NoBackendEnvironmentConfiguredError -> "No backend environment configured"
                    is ConfigurationError.MaxRetriesReached -> "Max retries reached"
                }
                Timber.d("Install error $message")

                // Check if the error might be connection loss: a send that failed, or a packet the
                // device stopped answering
                val connectionLost = result is ConfigurationError.FailedToSendPacket || result is ConfigurationError.MaxRetriesReached

                // Send this event to the rxbus, or handle the lost connection
                if (connectionLost) {
                    // Connection loss is handled only after communication was initialized and only
                    // for devices other than POINT1: stop, drop the pending wifi task, reconnect
                    // to the point SSID and call handleConnectionLost, with no InstallErrorEvent
                    // sent. For example, a FailedToSendPacket that arrives before
                    // CommunicationInitialized is published as an ordinary error instead.
                    if (viewModel.communicationInitialized && viewModel.deviceType != DeviceType.POINT1) {
                        configuration.stop()
                        viewModel.connectToWifiTask = null
                        val ssid = viewModel.pointSsid
                        configuration.networkHelper.connectToSsid(ssid)
                        Timber.d("Handle connection lost")
                        // A null home id is passed on as an empty string.
                        viewModel.handleConnectionLost(viewModel.homeId ?: "", result)
                    } else {
                        // Post the error event
                        viewModel.publish(null, false)
                        viewModel.rxBus.send(InstallErrorEvent(result))
                    }
                }else if  (result is ConfigurationError.PointConnectWifiError) {
                    // The wifi error code is saved to the statistics before the same publish and
                    // error event as the other errors.
                    viewModel.sessionStatistics.setErrorCode(result.errorCode)
                    viewModel.publish(null, false)
                    viewModel.rxBus.send(InstallErrorEvent(result))
                } else {
                    // Every remaining error is published, then reported unchanged as an
                    // InstallErrorEvent.
                    viewModel.publish(null, false)
                    viewModel.rxBus.send(InstallErrorEvent(result))
                }
            }
        }
    }
}
