/*
 * Defines the caution dialog for a missing name; its single case, Reminder, is turned into a
 * SimpleDialog model from string resources.
 */
package com.braridex.point.features.settings.profiles.profile

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class MissingNameDialog : SimpleDialog {
    /**
     * Looks up each text through getStringSafely with the given Resources; any case other than
     * Reminder throws IllegalStateException.
     */
    override fun getModel(resources: Resources) = when (this) {
        Reminder -> SimpleDialogModel(
            title = getStringSafely(R.string.dialog_title_caution, resources),
            message = getStringSafely(R.string.dialog_content_missing_name, resources),
            confirmAction = getStringSafely(R.string.ok, resources),
        )
        else -> throw IllegalStateException("Unexpected value: $this")
    }

    /**
     * Has only one action, labelled OK, so it can only be dismissed.
     */
    data object Reminder : MissingNameDialog()
}
