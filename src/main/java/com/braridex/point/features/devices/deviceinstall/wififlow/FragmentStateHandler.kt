/*
 * Serves as a callback for InstallIntroFragment whose argument depends on handlerType. Type 0
 * receives a Throwable and shows an error dialog, and any other type receives a Pair whose first
 * value is a Boolean that shows or hides the loading overlay. A backend error with the
 * too-many-devices key is also logged to analytics and gets a dedicated title. All other errors
 * get the generic title and reset autoStartState. Both dialogs close through
 * InstallDialogClickListener(1).
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.R
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.restservices.getBackendErrorMessage
import kotlin.jvm.functions.Function1

class FragmentStateHandler(
    private val fragment: InstallIntroFragment,
    private val handlerType: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // Type 0 handles an install error, any other type a loading state change
        if (handlerType == 0) {
            val throwable = obj as Throwable
            // A safe cast, so any throwable that is not a backend error takes the generic branch
            // below.
            val error = (throwable as? MinutBackendError)
            if (error != null && error.errorKey == MinutBackendErrorKey.TOO_MANY_DEVICES_IN_HOME) {
                // A missing errorMessage is sent as an empty string under max_devices.
                fragment.analyticsManager.trackEvent(
                    "Blocked Installation Too Many Devices In Home",
                    mapOf("max_devices" to (error.errorMessage ?: ""))
                )
                // A null context means the fragment is detached, and then no dialog is shown.
                fragment.context?.let { context ->
                    val errorMessage = fragment.resources.getBackendErrorMessage(throwable)
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.install_homehub_limit_title)
                        .setMessage(errorMessage)
                        .setPositiveButton(R.string.general_ok, InstallDialogClickListener(1))
                        .show()
                }
            } else {
                fragment.context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.install_error_title)
                        .setMessage(fragment.resources.getBackendErrorMessage(throwable))
                        .setPositiveButton(R.string.general_ok, InstallDialogClickListener(1))
                        .show()
                    // Inside the let, so autoStartState is reset only when a context existed and
                    // the dialog was shown.
                    fragment.autoStartState.value = false
                }
            }
        } else {
            // Only the first element of the Pair is used, and it must be a Boolean.
            val (isLoading, _) = obj as Pair<*, *>
            // The binding is valid only while the view exists, so this check skips updates that
            // arrive before the view is created or after it is destroyed.
            if (fragment.view != null) {
                val layoutLoading = fragment.binding.layoutLoading
                layoutLoading.visibility =
                    if (isLoading as Boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
