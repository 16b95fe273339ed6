package com.braridex.point.features.home.homelocationsettings

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.resourceText

/**
 * Maps each dialog case to its title, message and OK button text.
 */
sealed class HomeLocationSettingsDialog : SimpleDialog {
    object ResponseServiceError : HomeLocationSettingsDialog()

    object Error : HomeLocationSettingsDialog()

    /**
     * The when has no else branch, so adding a subclass fails to compile until it is given a model
     * here.
     */
    override fun getModel(res: Resources): SimpleDialogModel = when (this) {
        is Error -> SimpleDialogModel(
            resourceText(R.string.incorrect_token_title, res),
            resourceText(R.string.contact_support, res),
            positiveButton = resourceText(R.string.ok, res)
        )
        is ResponseServiceError -> SimpleDialogModel(
            resourceText(R.string.formSubmissionUnsuccess, res),
            resourceText(R.string.formSubmissionFailureMessage, res),
            positiveButton = resourceText(R.string.ok, res)
        )
    }
}
