/*
 * Turns a failed app-status load into a simple dialog model with a generic error title, a message
 * taken from the thrown error via getBackendErrorMessage, and an OK confirm action.
 */
package com.braridex.point.managers

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class AppVersionStatusDialog : SimpleDialog {
    data class FailedToLoadAppVersionStatus(val error: Throwable) : AppVersionStatusDialog()

    /**
     * The when compiles without an else branch only because the sealed class has a single subtype,
     * so adding a subtype forces a new branch here.
     */
    override fun getModel(resources: Resources) = when (this) {
        is FailedToLoadAppVersionStatus -> SimpleDialogModel(
            title = getStringSafely(R.string.general_error, resources),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.ok, resources),
        )
    }
}
