/*
 * Describes one multiline edit session: setting it into the dialog's state opens the dialog, and
 * onSave receives the final text.
 */
package com.braridex.point.features.compose

import androidx.annotation.StringRes
import com.braridex.point.R

data class EditMultilineTextDialogModel(
    @StringRes val navigationTitle: Int,
    @StringRes val title: Int = R.string.mdexpo_screen_epp_name,
    @StringRes val footer: Int? = null,
    val footerString: String? = null,
    val initialText: String,
    val onSave: suspend (String) -> Unit,
    val analyticsScreenTitle: String,
)
