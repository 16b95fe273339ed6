/*
 * Defines the two dialogs that prepare the user before push permission, and turns each into a
 * SimpleDialogModel of localized strings fetched through getStringSafely. The enable-later variant
 * has only a confirm button. The settings variant adds a cancel button labelled to go to settings,
 * next to a continue confirm.
 */
package com.braridex.point.features.main

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class PushPermissionsPrimingDialog : SimpleDialog {

    /**
     * A class, unlike the object below, so each use makes a new instance. getModel tests both by
     * type, and the sealed hierarchy lets its when omit an else.
     */
    class PushCanBeEnabledLater : PushPermissionsPrimingDialog()
    object PushCanBeEnabledInSettings : PushPermissionsPrimingDialog()

    override fun getModel(resources: Resources): SimpleDialogModel = when (this) {

        is PushCanBeEnabledLater -> SimpleDialogModel(
            title = getStringSafely(R.string.push_dialog_enable_later_title, resources),
            message = getStringSafely(R.string.push_dialog_enable_later_message, resources),
            confirmAction = getStringSafely(R.string.yes_params, resources),
        )

        is PushCanBeEnabledInSettings -> SimpleDialogModel(
            title = getStringSafely(R.string.push_dialog_enable_in_settings_title, resources),
            message = getStringSafely(R.string.push_dialog_enable_in_settings_message, resources),
            cancelAction = getStringSafely(R.string.navigation_go_to_settings, resources),
            confirmAction = getStringSafely(R.string._continue, resources),
        )
    }
}
