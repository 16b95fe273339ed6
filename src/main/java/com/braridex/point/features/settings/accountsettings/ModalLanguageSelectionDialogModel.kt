/*
 * Preselected language plus the callback that receives the saved one.
 */
package com.braridex.point.features.settings.accountsettings

import com.braridex.point.managers.Language

data class ModalLanguageSelectionDialogModel(
    val initialValue: Language?,
    val onSave: (Language?) -> Unit
)
