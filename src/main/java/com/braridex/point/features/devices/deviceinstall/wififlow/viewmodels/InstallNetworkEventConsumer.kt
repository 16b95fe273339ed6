/*
 * Routes values from RxJava streams to a target chosen by kind. Kind 0 treats the target as the
 * install activity view model and updates it from Wi-Fi, network and enrollment events. Other
 * kinds, and apply for every kind, call the target as a one-argument function. The target's type
 * must match the kind, because each cast throws ClassCastException otherwise.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import android.os.Handler
import android.os.Looper
import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ReceivedAvailableNetworkEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ReceivedWiFiNetworkUpdateEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.RequestEnrollTokenSuccessEvent
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Kind 0 handles install flow events for an [InstallActivityViewModel];
 * the other kinds pass the value on to the wrapped function.
 */
class InstallNetworkEventConsumer(private val target: Any, private val kind: Int) : Consumer<Any>, Function<Any, Unit> {
    /**
     * Under kind 0, messages of any other type are ignored without error.
     */
    override fun accept(msg: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as InstallActivityViewModel
                if (msg is ReceivedWiFiNetworkUpdateEvent) {
                    val config = viewModel.pointConfiguration
                    if (config != null) {
                        val networkHelper = config.networkHelper
                        if (networkHelper != null) {
                            Timber.e("Received network update, ssid = ${networkHelper.getCurrentSsid()}, connection completed: ${networkHelper.isConnected()}")
                            // A new Handler on the main looper runs ConnectionDelayCheck after
                            // networkUpdateDelay milliseconds, so the connection is checked again
                            // later instead of being acted on at once. The update is silently
                            // dropped if no configuration or helper is set.
                            Handler(Looper.getMainLooper()).postDelayed(ConnectionDelayCheck(networkHelper, viewModel), viewModel.networkUpdateDelay)
                        }
                    }
                } else if (msg is ReceivedAvailableNetworkEvent) {
                    Timber.d("Received on available network event $msg.network")
                    val lAvailableNetworkEvent = msg.network
                    Timber.d("Received available network $lAvailableNetworkEvent")
                    val config = viewModel.pointConfiguration
                    if (config != null) {
                        val networkHelper = config.networkHelper!!
                        Timber.d("Received available network ${networkHelper.getCurrentSsid()} complete ${networkHelper.isConnected()}")
                        // Configuration starts only when both conditions hold: the SSID equals the
                        // literal "Point Configuration" and the helper reports connected.
                        // Otherwise the event is only logged.
                        if (networkHelper.getCurrentSsid() == "Point Configuration" && networkHelper.isConnected()) {
                            // The call runs inside a coroutine on MainScope, which dispatches to
                            // the main thread, and passes the network taken from the event.
                            MainScope().launch {
                                viewModel.startConfiguration(config, lAvailableNetworkEvent)
                            }
                        }
                    }
                } else if (msg is RequestEnrollTokenSuccessEvent) {
                    viewModel.enrollToken = msg.enrollToken
                    viewModel.sessionStatistics.markGotEnrollToken()
                    Timber.d("Set enroll token, valid until ${msg.enrollToken.expiresAt}")
                } else if (msg is EnrollSuccessEvent) {
                    viewModel.deviceId = msg.deviceId
                }
            }
            // Kind 1 and every other non-zero kind behave the same way: the message is passed to
            // the target function and its result is discarded.
            1 -> (target as (Any?) -> Any?).invoke(msg)
            else -> (target as (Any?) -> Any?).invoke(msg)
        }
    }

    /**
     * apply ignores kind and always calls the target as a function, returning Unit whatever that
     * function returns.
     */
    override fun apply(t: Any) {
        (target as (Any?) -> Any?).invoke(t)
    }
}
