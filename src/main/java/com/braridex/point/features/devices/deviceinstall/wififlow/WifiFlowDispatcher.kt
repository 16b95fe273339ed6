/*
 * Adapts many screen-specific handlers to RxJava's Consumer, BiFunction and Predicate and to the
 * toolbar menu listener, keeping only a target object and an integer index. accept switches on the
 * index and casts target to the handler that index expects. It then either forwards the value or
 * does the work itself, as it does for Wi-Fi install status events, install errors and device-name
 * failures. onMenuItemClick and test ignore the index, while apply only tells 25 apart from every
 * other value. A target that does not match its index throws ClassCastException at the cast.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallErrorEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetDeviceNameFailEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallUpdateEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationStatus
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.ClickHandler
import com.braridex.point.features.home.scheduledalarm.AddRuleResultCallback
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmResultMapper
import com.braridex.point.features.intro.EmptyIntegrationsStateRestart
import com.braridex.point.features.settings.monitoringpresets.ScreenComposeHandler
import com.braridex.point.features.settings.profiles.EditMultilineTextFragment
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.features.settings.profiles.SaveResultHandler
import com.braridex.point.managers.UserSessionEventObserver
import com.braridex.point.restservices.ValidationError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import timber.log.Timber

/**
 * Shared Rx / toolbar callback; [index] selects which behaviour runs on [target].
 */
class WifiFlowDispatcher(
    val target: Any,
    val index: Int,
) : Consumer<Any?>,
    Toolbar.OnMenuItemClickListener,
    BiFunction<Any, Any, Any>,
    Predicate<Any> {
    override fun accept(value: Any?) {
        when (index) {
            // The wrapped callback carries its own index, so these three dispatcher indices can
            // reach different Wi-Fi screen actions without passing this index on.
            0, 1, 3 -> (target as SelectWifiCallback).invoke(value)
            2 -> {
                val fragment = target as InstallSelectWifiFragment
                if (value is InstallUpdateEvent) {
                    val status = value.status
                    // Only a POINT1 device, at communication start, shows the current network text
                    // instead of the selector; other device types change nothing here.
                    if (status is ConfigurationStatus.CommunicationInitialized) {
                        if (status.deviceType == DeviceType.POINT1) {
                            fragment.binding.currentNetworkText.text = fragment.viewModel.currentSsid
                            fragment.binding.currentNetworkLabel.visibility = View.VISIBLE
                            fragment.binding.networkSelector.container.visibility = View.GONE
                            fragment.binding.currentNetworkText.visibility = View.VISIBLE
                            fragment.binding.currentNetworkHint.visibility = View.VISIBLE
                            fragment.binding.nextButton.visibility = View.VISIBLE
                            // manualEntryEnabled counts only when its value is true, so null
                            // counts as off; these events can show the link but never hide it.
                            if (fragment.viewModel.manualEntryEnabled.value == true) {
                                fragment.binding.manualEntryLink.visibility = View.VISIBLE
                            }
                        }
                    } else if (status is ConfigurationStatus.SsidScanDone) {
                        // A finished scan reveals the network selector and the next button.
                        fragment.binding.networkSelector.container.visibility = View.VISIBLE
                        fragment.binding.nextButton.visibility = View.VISIBLE
                        if (fragment.viewModel.manualEntryEnabled.value == true) {
                            fragment.binding.manualEntryLink.visibility = View.VISIBLE
                        }
                    }
                } else if (value is InstallErrorEvent) {
                    // Each error maps to a message and a fatality flag; error types not listed
                    // take the same text and fatal handling as P1InstallFailed.
                    val error = value.error
                    val message: String
                    // Fatal errors only offer a restart of the install flow
                    val isFatal: Boolean
                    when (error) {
                        is ConfigurationError.PointWriteNetworkConfigurationError -> {
                            message = fragment.getString(2131886861)
                            isFatal = false
                        }
                        is ConfigurationError.PointStoreServerError -> {
                            message = fragment.getString(2131886860)
                            isFatal = false
                        }
                        is ConfigurationError.PointConnectWifiError -> {
                            // A null code gives an empty detail. Code 1062 is formatted into its
                            // own string resource, and any other code is passed to a_2.l between
                            // parentheses.
                            val detail = error.code?.let { code ->
                                if (code == 1062) {
                                    fragment.getString(2131886854, code.toString())
                                } else {
                                    androidx.activity.a_2.l("(", code, ")")
                                }
                            } ?: ""
                            // Without a selected network, the message falls back to the literal
                            // text Wi-Fi.
                            val ssid = fragment.viewModel.selectedWiFiNetwork?.ssid ?: "Wi-Fi"
                            message = fragment.getString(2131886856, ssid, detail)
                            isFatal = false
                        }
                        is ConfigurationError.PointReachServerError -> {
                            message = fragment.getString(2131886858)
                            isFatal = false
                        }
                        is ConfigurationError.PointSendHeartbeatError -> {
                            message = fragment.getString(2131886859)
                            isFatal = false
                        }
                        is ConfigurationError.FailedToSendPacket -> {
                            message = fragment.getString(2131886862)
                            isFatal = true
                        }
                        is ConfigurationError.P1InstallFailed -> {
                            message = fragment.getString(2131886873)
                            isFatal = true
                        }
                        else -> {
                            message = fragment.getString(2131886873)
                            isFatal = true
                        }
                    }
                    // The title resource depends only on isFatal.
                    val title = if (isFatal) 2131886853 else 2131886863
                    // The inline error text is set even when no dialog can be shown.
                    fragment.binding.errorText.text = message
                    // Any earlier error dialog is dismissed first, so only the newest one is on
                    // screen; the dialog stored at the end of this branch is the one the next
                    // error dismisses.
                    fragment.errorDialog?.dismiss()
                    val context = fragment.context
                    // A fragment without a context gets no dialog, and errorDialog keeps its
                    // previous reference, which has just been dismissed.
                    if (context != null) {
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        // Fatal errors get a single button handled by listener index 0; non-fatal
                        // errors get a positive button with DialogClickListener and a negative
                        // button with listener index 1.
                        if (isFatal) {
                            builder.setPositiveButton(2131887256, InstallSelectWifiDialogListener(fragment, 0))
                        } else {
                            builder.setPositiveButton(2131887852, DialogClickListener(2))
                            builder.setNegativeButton(2131886727, InstallSelectWifiDialogListener(fragment, 1))
                        }
                        fragment.errorDialog = builder.show()
                    }
                }
            }
            4 -> (target as androidx.lifecycle.a_2).invoke(value)
            // The emitted value is ignored, and each call sends a fresh completion event on the
            // fragment's bus; indices 10 and 11 follow the same pattern for other screens.
            5 -> (target as InstallSensorDataFragment).rxBus.send(InstallCompleteEvent())
            6 -> (target as androidx.savedstate.serialization.a_2).invoke(value)
            7, 9 -> (target as InstallSetNameCallback).invoke(value)
            8 -> {
                // Any other value is dropped with no log and no dialog.
                if (value is InstallSetDeviceNameFailEvent) {
                    Timber.d(
                        com.google.android.gms.internal.measurement.a_2.m(
                            "Failed to set device name ",
                            value.error
                        )
                    )
                    // Unlike the Wi-Fi error path, this dialog is not stored, so a second failure
                    // shows another dialog on top of the first.
                    val fragment = target as InstallSetNameFragment
                    val context = fragment.context
                    if (context != null) {
                        val builder = MaterialAlertDialogBuilder(context)
                        builder.setTitle(2131886827)
                        builder.setMessage(2131886440)
                        builder.setPositiveButton(2131887256, InstallDialogListener(fragment, 1))
                        builder.show()
                    }
                }
            }
            10 -> (target as InstallUpdateNetworkDoneFragment).rxBus.send(InstallCompleteEvent())
            11 -> (target as InstallWhereToMountFragment).rxBus.send(InstallWhereToMountCompleteEvent())
            12 -> (target as androidx.lifecycle.a_2).invoke(value)
            // Five indices share one wrapper type; the AddRuleResultCallback instance receives the
            // value unchanged.
            13, 14, 15, 16, 17 -> (target as AddRuleResultCallback).invoke(value)
            18 -> (target as ClickHandler).invoke(value)
            19 -> (target as androidx.lifecycle.a_2).invoke(value)
            20, 24 -> (target as ScheduledAlarmResultMapper).invoke(value)
            22, 23 -> (target as SaveResultHandler).invoke(value)
            // Index 26 and every index not listed, such as 21 or 25, forward to
            // UserSessionEventObserver.
            26 -> (target as UserSessionEventObserver).invoke(value)
            else -> (target as UserSessionEventObserver).invoke(value)
        }
    }

    /**
     * Runs the same way for any index: it validates the edited text, then saves it, and always
     * returns true so the click counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as EditMultilineTextFragment
        val model = fragment.viewModel
        val text: String? = model.text.value
        val dialogEvent = model.dialogEvent
        val fieldName = model.fieldName
        var disposable: Disposable? = null
        // Null and empty text both report FailedToUpdate with a new ValidationError and start no
        // save; whitespace-only text such as " " is not empty, so it is saved.
        if (text == null) {
            dialogEvent.value = ProfileDialog.FailedToUpdate(fieldName, ValidationError())
        } else if (text.isEmpty()) {
            dialogEvent.value = ProfileDialog.FailedToUpdate(fieldName, ValidationError())
        } else {
            // isLoading is raised before subscribing. The two dispatchers built below use indices
            // 22 and 23, which accept routes to SaveResultHandler, one as onNext and one as
            // onError.
            model.isLoading.value = true
            val observable = model.saveAction(text) as Observable<Any?>
            disposable = observable.subscribe(
                WifiFlowDispatcher(SaveResultHandler(model, 0), 22),
                WifiFlowDispatcher(SaveResultHandler(model, 1), 23)
            )
        }
        // The subscription is added to the fragment's disposables only when a save was started.
        if (disposable != null) {
            fragment.disposables.add(disposable)
        }
        return true
    }

    override fun apply(t1: Any, t2: Any): Any {
        return when (index) {
            // Index 25 combines through ScreenComposeHandler and expects a List; every other index
            // uses EmptyIntegrationsStateRestart and expects a Pair, and a result of another type
            // throws ClassCastException.
            25 -> {
                (target as ScreenComposeHandler).invoke(t1, t2) as List<*>
            }
            else -> {
                (target as EmptyIntegrationsStateRestart).invoke(t1, t2) as Pair<*, *>
            }
        }
    }

    override fun test(value: Any): Boolean {
        // Works the same for every index: the ScheduledAlarmResultMapper result must be a Boolean.
        // This is the same mapper type that accept uses for indices 20 and 24.
        return (target as ScheduledAlarmResultMapper).invoke(value) as Boolean
    }
}
