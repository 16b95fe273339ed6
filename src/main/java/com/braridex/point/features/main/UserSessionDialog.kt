/*
 * Defines the error dialogs for sign-in, sign-up and password reset, and turns each one into a
 * SimpleDialogModel through getModel. Every model gets an OK confirm label. Cases that carry a
 * Throwable take their title from messageFor, which prefers the errorTitle of a too-many-requests
 * error and otherwise falls back to a fixed string for that case. The two object cases use fixed
 * strings for both title and message.
 */
package com.braridex.point.features.main

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.restservices.MinutTooManyRequestsError
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class UserSessionDialog : SimpleDialog {

    /**
     * Its message always comes from the backend error text for the stored error, whatever the
     * error's type, unlike the sign-up and reset cases.
     */
    data class FailedToSignIn(
        val error: Throwable,
    ) : UserSessionDialog()

    /**
     * This case has a fixed title and message and keeps no error.
     */
    object FailedToSignInIncorrectEmailOrPassword : UserSessionDialog()

    data class FailedToSignUp(
        val error: Throwable,
    ) : UserSessionDialog()

    object FailedToSignUpEmailAlreadyInUse : UserSessionDialog()

    data class FailedToSendResetPasswordLink(
        val error: Throwable,
    ) : UserSessionDialog()

    /**
     * Picks the title, message and OK label by case, with all resource text fetched through
     * getStringSafely.
     */
    override fun getModel(resources: Resources) = when (this) {
        is FailedToSignIn -> SimpleDialogModel(
            title = messageFor(resources, error),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(
                R.string.common_ok,
                resources,
            ),
        )

        is FailedToSignInIncorrectEmailOrPassword -> SimpleDialogModel(
            title = getStringSafely(
                R.string.email_or_password_incorrect,
                resources,
            ),
            message = getStringSafely(
                R.string.email_and_password_inserted_must_match_those_used_for_the_registration_process,
                resources,
            ),
            confirmAction = getStringSafely(
                R.string.common_ok,
                resources,
            ),
        )

        is FailedToSignUp -> SimpleDialogModel(
            title = messageFor(resources, error),
            message = (error as? MinutBackendError)
                ?.let {
                    // Reached only when the sign-up error is a MinutBackendError. For any other
                    // error the message is null, so a plain network exception yields the generic
                    // error title and no message.
                    resources.getBackendErrorMessage(it)
                },
            confirmAction = getStringSafely(
                R.string.common_ok,
                resources,
            ),
        )

        is FailedToSignUpEmailAlreadyInUse -> SimpleDialogModel(
            title = getStringSafely(
                R.string.email_already_in_use,
                resources,
            ),
            message = getStringSafely(
                R.string.use_the_login_form_to_access_your_account,
                resources,
            ),
            confirmAction = getStringSafely(
                R.string.common_ok,
                resources,
            ),
        )

        is FailedToSendResetPasswordLink -> SimpleDialogModel(
            title = messageFor(resources, error),
            message = (error as? MinutBackendError)
                ?.let {
                    // The same rule as sign-up applies here: an error that is not a
                    // MinutBackendError leaves the message null.
                    resources.getBackendErrorMessage(it)
                },
            confirmAction = getStringSafely(
                R.string.common_ok,
                resources,
            ),
        )
    }

    /**
     * Chooses the title by this dialog's case, not by the error's. The error argument is checked
     * only for MinutTooManyRequestsError, whose errorTitle wins when it is non-null, and the two
     * object cases ignore it. For example, FailedToSendResetPasswordLink given any other error
     * yields the password-reset-not-sent string.
     */
    fun messageFor(resources: Resources, error: Throwable) = when (this) {
        is FailedToSignIn -> (error as? MinutTooManyRequestsError)
            ?.errorTitle
            ?: getStringSafely(
                R.string.email_or_password_incorrect,
                resources,
            )

        is FailedToSignInIncorrectEmailOrPassword -> getStringSafely(
            R.string.email_or_password_incorrect,
            resources,
        )

        is FailedToSignUp -> (error as? MinutTooManyRequestsError)
            ?.errorTitle
            ?: getStringSafely(
                R.string.error_occurred,
                resources,
            )

        is FailedToSignUpEmailAlreadyInUse -> getStringSafely(
            R.string.email_already_in_use,
            resources,
        )

        is FailedToSendResetPasswordLink -> (error as? MinutTooManyRequestsError)
            ?.errorTitle
            ?: getStringSafely(
                R.string.password_reset_link_not_sent,
                resources,
            )
    }
}
