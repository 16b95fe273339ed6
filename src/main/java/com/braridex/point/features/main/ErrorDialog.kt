/*
 * Maps each kind of failed operation to a SimpleDialogModel with a title, a message and a confirm
 * label, all read from the given resources. FailedToSend and FailedToDismiss carry no error, so
 * their message comes from getBackendErrorMessage with null. Every other case holds a Throwable,
 * which is passed there instead. getModel picks a title for each case and uses the OK label for
 * the button, except FailedToLoad, which offers retry.
 */
package com.braridex.point.features.main

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class ErrorDialog : SimpleDialog {
    /**
     * Carries no data, so equals and hashCode go by class alone: a new FailedToDismiss equals any
     * earlier one and has the same hash code.
     */
    class FailedToDismiss : ErrorDialog() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is FailedToDismiss
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "FailedToDismiss(error=null)"
    }

    /**
     * Uses the same class-only equality as FailedToDismiss. Since it keeps no error, getModel
     * passes null when building its message.
     */
    class FailedToSend : ErrorDialog() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is FailedToSend
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "FailedToSend(error=null)"
    }

    /**
     * Each of these equals another of its class only when the held Throwables are equal, which for
     * a Throwable without its own equals means the very same object.
     */
    data class FailedToAcceptInvitation(val error: Throwable) : ErrorDialog()
    data class FailedToLoad(val error: Throwable) : ErrorDialog()
    data class FailedToCreate(val error: Throwable) : ErrorDialog()
    data class FailedToAdd(val error: Throwable) : ErrorDialog()
    data class FailedToDelete(val error: Throwable) : ErrorDialog()
    data class FailedToLeave(val error: Throwable) : ErrorDialog()
    data class FailedToRemove(val error: Throwable) : ErrorDialog()
    data class FailedToUpdate(val error: Throwable) : ErrorDialog()

    /**
     * Resolves every string from the given resources again on each call. The when covers every
     * sealed subclass, so a new subclass will not compile until it gets a branch here.
     */
    override fun getModel(resources: Resources): SimpleDialogModel {
        /**
         * For example, FailedToLoad(e) gives the failed-to-load title, the backend message for e
         * and a retry button, while FailedToCreate(e) gives its own title, the message for e and
         * OK.
         */
        return when (this) {
            is FailedToSend -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_send, resources),
                message = resources.getBackendErrorMessage(null),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToDismiss -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_dismiss_cta_title, resources),
                message = resources.getBackendErrorMessage(null),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToAcceptInvitation -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_accept_invitation, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToLoad -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_load, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.retry, resources)
            )

            is FailedToCreate -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_create, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToAdd -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_add, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToDelete -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_delete, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToLeave -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_leave, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToRemove -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_remove, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )

            is FailedToUpdate -> SimpleDialogModel(
                title = getStringSafely(R.string.error_dialog_failed_to_update, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )
        }
    }
}
