/*
 * Holds a text edit dialog's labels, starting value, input type and suspending save callback.
 */
package com.braridex.point.features.compose

import androidx.annotation.StringRes

data class EditTextDialogModel(
    @StringRes val title: Int,
    @StringRes val hint: Int,
    val initialValue: String,
    val typeText: EditTextType,
    val onSave: suspend (String) -> Unit,
)
