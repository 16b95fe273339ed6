/*
 * Holds what EditMultilineTextFragment displays and edits, plus the saving, saved and error
 * LiveData that SaveResultHandler writes and the fragment observes.
 */
package com.braridex.point.features.settings.profiles

import androidx.lifecycle.MutableLiveData
import com.braridex.point.utils.SimpleDialog

class EditMultilineTextViewModel(
    val title: String,
    val hint: String,
    val text: MutableLiveData<String>,
    val onSave: (String) -> Unit,
) {
    val error: MutableLiveData<SimpleDialog> = MutableLiveData()
    val saving = MutableLiveData(false)
    val saved = MutableLiveData(false)
}
