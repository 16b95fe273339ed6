/*
 * Describes each guest-related dialog as a sealed case and turns it into a SimpleDialogModel of
 * localized strings. A caller builds a case, supplying either a string resource id for the title
 * or the Throwable from a failed backend call, then calls getModel with Resources. The when over
 * the cases builds the title, message and button labels through getStringSafely. The three failure
 * cases take their message from getBackendErrorMessage.
 */
package com.braridex.point.features.home.guests

import android.content.res.Resources
import androidx.annotation.StringRes
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class GuestDialog : SimpleDialog {

    data class InvalidCheckoutDay(@StringRes val title: Int) : GuestDialog()
    data class RequiredFieldsMissing(val list: ArrayList<Int>, @StringRes val title: Int) : GuestDialog() {
        /**
         * Hashes both fields, so equal values hash alike under the generated equality. For
         * example, title 2 gives 62 plus the list's hash.
         */
        override fun hashCode(): Int = title.hashCode() * 31 + list.hashCode()

        override fun toString(): String = "RequiredFieldsMissing(title=$title, list=$list)"
    }

    data class FailedToAddGuest(val error: Throwable): GuestDialog()
    data class FailedToRemoveGuest(val error: Throwable): GuestDialog()
    data class FailedToUpdateGuest(val error: Throwable): GuestDialog()


    /**
     * Carries no data, so one shared instance serves every removal warning.
     */
    object RemoveGuestWarning : GuestDialog()

    override fun getModel(res: Resources): SimpleDialogModel {
        /**
         * Each branch returns its own model, so a new subclass needs a new branch here.
         */
        when (this) {
            is RequiredFieldsMissing -> {
                val title = getStringSafely(this.title, res) // base title
                // The message is a fixed intro, a blank line, then one line per missing field. For
                // example, ids for A and B give "intro\n\nA\nB". An empty list leaves the intro
                // followed by two newlines.
                val description = getStringSafely(R.string.qr_scanner_error_message_part_1, res) + "\n\n" +
                        list.joinToString("\n") { getStringSafely(it, res) }
                val confirmAction = getStringSafely(R.string.ok, res)

                return SimpleDialogModel(title = title, message = description, confirmAction = confirmAction)
            }

            is InvalidCheckoutDay -> {
                val title = getStringSafely(this.title, res)
                val description = getStringSafely(R.string.guest_dialog_invalid_checkout_days, res)
                val confirmAction = getStringSafely(R.string.ok, res)
                return SimpleDialogModel(title = title, message = description, confirmAction = confirmAction)
            }

            is FailedToAddGuest -> {
                val title = getStringSafely(R.string.add_guest_failed, res) // base title
                // The error-case message text comes from the Throwable through
                // getBackendErrorMessage rather than from a string resource.
                val description = res.getBackendErrorMessage(error)
                val confirmAction = getStringSafely(R.string.ok, res)

                return SimpleDialogModel(title = title, message = description, confirmAction = confirmAction)
            }

            is FailedToUpdateGuest -> {
                val title = getStringSafely(R.string.update_guest_failed, res) // base title
                val description = res.getBackendErrorMessage(error)
                val confirmAction = getStringSafely(R.string.ok, res)

                return SimpleDialogModel(title = title, message = description, confirmAction = confirmAction)
            }

            is FailedToRemoveGuest -> {
                val title = getStringSafely(R.string.delete_guest_failed, res) // base title
                val description = res.getBackendErrorMessage(error)
                val confirmAction = getStringSafely(R.string.ok, res)

                return SimpleDialogModel(title = title, message = description, confirmAction = confirmAction)
            }

            is RemoveGuestWarning -> {
                val title = getStringSafely(R.string.dialogtitle_guestremove, res) // base title
                val description = getStringSafely(R.string.delete_warning, res)
                val confirmAction = getStringSafely(R.string.guest_referrals_confirm_guest_popup, res)

                // Only this case sets cancelAction, giving a second button. It passes no message,
                // so the warning text appears only as that button's label.
                return SimpleDialogModel(title = title, cancelAction = description, confirmAction = confirmAction)
            }

        }
    }
}
