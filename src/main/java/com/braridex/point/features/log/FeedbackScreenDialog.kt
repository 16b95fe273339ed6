/*
 * Maps each feedback-screen error to the title, message and button text of a simple dialog,
 * resolved from resources at display time.
 */
package com.braridex.point.features.log

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Dialogs of the feedback screen.
 */
sealed class FeedbackScreenDialog : SimpleDialog {
    data class FailedToSendFeedback(val error: Throwable) : FeedbackScreenDialog()

    /**
     * The when has no else branch and the class is sealed, so adding a subclass without a matching
     * branch does not compile.
     */
    override fun getModel(resources: Resources): SimpleDialogModel {
        return when (this) {
            is FailedToSendFeedback -> SimpleDialogModel(
                title = getStringSafely(R.string.feedback_failed_to_send, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.action_ok, resources)
            )
        }
    }
}
