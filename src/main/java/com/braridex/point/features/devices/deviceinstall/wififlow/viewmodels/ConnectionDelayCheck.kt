package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.NetworkHelper
import timber.log.Timber

// Checks the network state after a delay
internal class ConnectionDelayCheck(val networkHelper: NetworkHelper, val viewModel: InstallActivityViewModel): Runnable {
    override fun run() {
        // Runs with no locking, so the SSID and connected state can change between this log line
        // and the checks below.
        Timber.e("Received network update after delay, ssid = ${networkHelper.getCurrentSsid()}, connection completed: ${networkHelper.isConnected()}")

        // If the network is connected
        if (networkHelper.isConnected() && viewModel.isConnectingToPoint) {
            // If connected to the Point Configuration AP, good
            if (networkHelper.getCurrentSsid() == "Point Configuration") {
                // The exact SSID "Point Configuration" marks the point's setup access point; any
                // other SSID triggers another connection attempt.
                Timber.d("Connect to Point Configuration AP success")
                // Clearing the flag makes later delayed checks do nothing, so success is posted
                // only once per wait.
                viewModel.isConnectingToPoint = false
                // Cancel retry timer
                viewModel.connectTimeoutTimer?.cancel()
                viewModel.rxBus.send(ConnectToPointSuccessEvent())
            } else {
                // We are not connected to the right Point AP, keep trying to connect
                viewModel.tryConnectToPointAp()
            }
        }
    }
}
