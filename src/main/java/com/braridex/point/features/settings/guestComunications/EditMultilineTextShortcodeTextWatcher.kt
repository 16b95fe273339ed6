/*
 * Forwards each change in the edited text field to the fragment's view model, so its text LiveData
 * tracks the field's current contents.
 */
package com.braridex.point.features.settings.guestComunications

import android.text.Editable
import android.text.TextWatcher

class EditMultilineTextShortcodeTextWatcher(
    private val fragment: EditMultilineTextShortcodeFragment
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Do nothing
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // A null sequence becomes the string "null" here.
        fragment.viewModel.text.value = s.toString()
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing
    }
}
