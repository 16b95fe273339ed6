/*
 * Binds the device's configuration socket to the network the phone joined on the device's access
 * point, and starts communication after the first successful bind. The start resets
 * requestStartTime, starts the view model's configuration and requests an InitCommunication task.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import android.net.Network
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationException
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationTask
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.PointConfiguration
import java.util.Date
import java.util.Locale
import timber.log.Timber

class ReceivedNetworkBinder(
    private val configuration: PointConfiguration,
    private val network: Network,
    private val viewModel: InstallActivityViewModel
) {
    fun run() {
        Timber.d("Connected to point configuration, will try to bind")
        val socket = configuration.softApCommunication.socket
        var success = false
        try {
            // Network.bindSocket sends this socket's traffic over the given network instead of the
            // phone's default. Any exception leaves success false and skips the start.
            network.bindSocket(socket)
            success = true
            Timber.d("Successfully bound socket to network $network")
        } catch (exception: Exception) {
            exception.printStackTrace()
            Timber.e("Failed to bind socket to network $network with exception $exception")
        }

        Timber.d("Bind socket to network $network success=$success")
        // Communication starts at most once: after isCommunicationStarted is set, later binds only
        // rebind the socket.
        if (success && !viewModel.isCommunicationStarted) {
            Timber.d("Bind to network success, will begin communication")
            // ConnectionLostCheck counts a device as new only if it was first seen after this
            // moment.
            viewModel.requestStartTime = Date()
            beginCommunication()
        }
    }

    private fun beginCommunication() {
        Timber.d("Begin communication")

        // This uses the view model's configuration, not the one passed in. When that is null,
        // nothing starts and the flag stays false, so a later bind tries again.
        viewModel.pointConfiguration?.let { p1Configuration ->
            viewModel.isCommunicationStarted = true
            p1Configuration.start()
            Timber.d("Request task: Begin communication")
            val startCommunicationTask = ConfigurationTask.InitCommunication(
                viewModel.enrollToken?.regulatoryRadioDomain ?: Locale.getDefault().country
            )
            try {
                p1Configuration.performTask(startCommunicationTask)
            } catch (exception: ConfigurationException) {
                Timber.e("Failed to begin communication with error: " + exception.error)
            }
        }
    }
}
