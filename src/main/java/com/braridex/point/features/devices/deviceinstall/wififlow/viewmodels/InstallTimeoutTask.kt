/*
 * A TimerTask for an install that ran out of time. It turns off the view model's event poller, if
 * one exists, by clearing its polling flag and cancelling its timer. It then sends an
 * InstallErrorEvent with P1InstallFailed on the bus.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallErrorEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import java.util.TimerTask
import timber.log.Timber

// One-shot task that stops event polling and reports an install failure
class InstallTimeoutTask(
    private val viewModel: InstallActivityViewModel
) : TimerTask() {
    override fun run() {
        viewModel.eventPoller?.let {
            Timber.e("Cancel event poll")
            it.polling = false
            it.timer.cancel()
        }

        // The failure is sent even when no poller exists.
        val error = InstallErrorEvent(ConfigurationError.P1InstallFailed)
        viewModel.rxBus.subject.onNext(error)
    }
}
