package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import com.braridex.point.base.BaseViewModel
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.RequestEnrollTokenSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.UpdateNetworkSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType

/**
 * The kind value sets the expected view model and result type: 0 is a token on
 * InstallIntroViewModel, 1 is a Throwable on InstallIntroViewModel, and any other value is a
 * device id String on InstallActivityViewModel.
 */
class InstallResultCallback(val viewModel: BaseViewModel, val kind: Int): (Any?) -> Unit {

    /**
     * Called when an operations succeds/fails within the install flow
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                // Apply enroll token and send event to ui for handling
                val model = viewModel as InstallIntroViewModel
                // A null or mistyped obj throws here, before any event is sent.
                val enrollTokenData = obj as EnrollToken

                // Post the enroll token
                model.rxBus.send(RequestEnrollTokenSuccessEvent(enrollTokenData))

                model.publish(null, false)
            }

            // Request enroll token failed
            1 -> {
                // The Throwable is cast but never read; only the published state is cleared.
                val error = obj as Throwable
                (viewModel as InstallIntroViewModel).publish(null, false)
            }

            // Save enroll result and send event to ui for handling
            else -> {
                val deviceId = obj as String
                // The cast throws unless this callback was built with an InstallActivityViewModel.
                val model = viewModel as InstallActivityViewModel
                // Cancel the device search timer
                model.deviceSearchTimer?.cancel()

                // Handle update network differently from enroll
                val configurationType = model.configurationType
                // A configuration type that is neither UpdateNetwork nor Enroll only cancels the
                // timer and posts no event.
                if (configurationType is ConfigurationType.UpdateNetwork) {
                    // Success updating network
                    model.publish(null, false)

                    // This is the same success event the status listener sends, so the UI may get
                    // it from either path.
                    model.rxBus.send(UpdateNetworkSuccessEvent())

                } else if (configurationType is ConfigurationType.Enroll) {
                    // Save device ID in view model
                    model.deviceId = deviceId

                    model.publish(null, false)

                    // Post event
                    model.rxBus.send(EnrollSuccessEvent(model.deviceType, deviceId))
                }
            }
        }
    }
}
