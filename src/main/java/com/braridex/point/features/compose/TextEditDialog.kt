/*
 * Describes dialog content for a value outside a range, which getModel turns into a
 * SimpleDialogModel with a title, a bounds-formatted message and an OK label read from resources.
 */
package com.braridex.point.features.compose

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class TextEditDialog : SimpleDialog {
    data class OutOfRange(val minimumValue: Int, val maximumValue: Int) : TextEditDialog()

    override fun getModel(res: Resources): SimpleDialogModel {
        /**
         * With one subtype this when is exhaustive without else; a new subtype fails to compile
         * until it gets a branch.
         */
        return when (this) {
            is OutOfRange -> {
                SimpleDialogModel(
                    title = getStringSafely(R.string.text_edit_out_of_range_title, res),
                    message = getStringSafely(
                        R.string.text_edit_out_of_range_message,
                        res,
                        minimumValue,
                        maximumValue
                    ),
                    confirmAction = getStringSafely(R.string.general_action_ok, res)
                )
            }
        }
    }
}
