/*
 * Turns a failure into a SimpleDialog. StateError keeps only the message text, and the dialog
 * model is built from resources each time getModel is called.
 */
package com.braridex.point.features.compose

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * A failed action shown as an alert: the error title, the failure's message when it has one, and OK.
 */
class StateError(val message: String?) : SimpleDialog {
    override fun getModel(resources: Resources): SimpleDialogModel = SimpleDialogModel(
        title = getStringSafely(R.string.error, resources),
        message = message,
        confirmAction = getStringSafely(R.string.general_action_ok, resources)
    )
}

/**
 * Only the message is kept: the throwable's type and cause are dropped, so two errors with equal
 * messages show the same dialog.
 */
fun Throwable.stateError(): StateError = StateError(message)
