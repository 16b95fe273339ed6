/*
 * Describes the error dialog shown when creating a home fails, turning the failure into a title,
 * message and single confirm button.
 */
package com.braridex.point.features.home.addhome

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.MinutBackendErrorKey
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class HomeCreationErrorDialog : SimpleDialog {
    data class FailedToCreateHome(val error: Throwable) : HomeCreationErrorDialog()

    override fun getModel(resources: Resources): SimpleDialogModel {
        val title = getStringSafely(R.string.error, resources)
        val message =
            when (
                (
                    this as? FailedToCreateHome
                )?.error.let { it as? MinutBackendError }?.errorKey
            ) {
                MinutBackendErrorKey.INVALID_SUBSCRIPTION_STATUS -> getStringSafely(R.string.home_creation_invalid_plan_status, resources)
                else -> getStringSafely(R.string.home_creation_generic_error, resources)
            }
        /**
         * Only confirmAction is set, so the dialog has one button.
         */
        val actionText = getStringSafely(R.string.okay, resources)
        return SimpleDialogModel(
            title = title,
            message = message,
            confirmAction = actionText,
        )
    }
}
