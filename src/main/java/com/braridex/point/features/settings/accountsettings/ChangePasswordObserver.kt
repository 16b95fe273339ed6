/*
 * Applies change-password values to ChangePasswordActivity, with the type chosen at construction
 * picking the branch. Type 0 shows or hides the loading view, and type 1 turns a result pair into
 * a success dialog or an error. Type 2 stores the current password and any other type the new
 * password in the activity's view model. The value must match the branch's cast: a Pair for 0 and
 * 1, a String otherwise.
 */
package com.braridex.point.features.settings.accountsettings

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.R
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallDialogClickListener
import retrofit2.HttpException

internal class ChangePasswordObserver(
    private val activity: ChangePasswordActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Only the Boolean is read; false uses GONE, so the hidden loading view takes no
                // layout space.
                value as Pair<Boolean, *>
                if (value.first) {
                    activity.binding.loadingView.visibility = View.VISIBLE
                } else activity.binding.loadingView.visibility = View.GONE
            }

            1 -> {
                value as Pair<Boolean, HttpException?>
                // On success, the dialog's OK button goes to LogoutConfirmListener; on failure
                // with a null exception, nothing is shown at all.
                if (value.first) {
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.change_password_succcessful)
                        .setPositiveButton(
                            R.string.ok,
                            LogoutConfirmListener(activity)
                        ).show()
                } else value.second?.let { error ->
                    if (error.code() == 401) {
                        // A 401 is shown inline on the old password field; any other HTTP code
                        // gets the generic failure dialog instead.
                        activity.binding.layoutOldPassword.error = activity.getString(R.string.invalid_pin)
                    } else MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.failure_to_authenticate)
                        .setPositiveButton(
                            R.string.ok,
                            InstallDialogClickListener(5)
                        )

                        .show()
                }
            }

            2 -> {
                value as String
                activity.viewModel.currentPassword = value
            }

            else -> {
                value as String
                val viewModel = activity.viewModel
                viewModel.newPassword = value
            }
        }

    }
}
