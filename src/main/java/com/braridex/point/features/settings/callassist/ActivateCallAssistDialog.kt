/*
 * Builds the two error dialogs for Call Assist activation, payment failure and general failure, by
 * mapping each singleton subclass to a SimpleDialogModel whose title, message and OK action come
 * from string resources.
 */
package com.braridex.point.features.settings.callassist

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

internal sealed class ActivateCallAssistDialog : SimpleDialog {

    /**
     * The when needs no else branch because the sealed class has only these two objects, so adding
     * another subclass forces a new branch here.
     */
    override fun getModel(resources: Resources): SimpleDialogModel = when (this) {
        PaymentError -> SimpleDialogModel(
            title = getStringSafely(R.string.call_assist_payment_error_title, resources),
            message = getStringSafely(R.string.call_assist_payment_error_message, resources),
            confirmAction = getStringSafely(R.string.common_ok, resources),
        )
        GeneralError -> SimpleDialogModel(
            title = getStringSafely(R.string.common_error, resources),
            message = getStringSafely(R.string.common_generic_error_general, resources),
            confirmAction = getStringSafely(R.string.common_ok, resources),
        )
    }

    internal object PaymentError : ActivateCallAssistDialog()
    internal object GeneralError : ActivateCallAssistDialog()
}
