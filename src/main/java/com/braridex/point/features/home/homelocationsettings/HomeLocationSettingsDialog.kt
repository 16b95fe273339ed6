/*
 * Maps each of two error cases to a SimpleDialogModel whose title, message and OK label come from
 * string resources through getStringSafely.
 */
package com.braridex.point.features.home.homelocationsettings

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class HomeLocationSettingsDialog : SimpleDialog {
    object ResponseServiceError : HomeLocationSettingsDialog()

    object Error : HomeLocationSettingsDialog()

    /**
     * Because the class is sealed, this when covers every case without an else, and a new case
     * must be added here to compile.
     */
    override fun getModel(res: Resources): SimpleDialogModel = when (this) {
        is Error -> SimpleDialogModel(
            getStringSafely(R.string.incorrect_token_title, res),
            getStringSafely(R.string.contact_support, res),
            confirmAction = getStringSafely(R.string.ok, res)
        )
        is ResponseServiceError -> SimpleDialogModel(
            getStringSafely(R.string.formSubmissionUnsuccess, res),
            getStringSafely(R.string.formSubmissionFailureMessage, res),
            confirmAction = getStringSafely(R.string.ok, res)
        )
    }
}
