/*
 * A TextWatcher whose before-change and after-change hooks are no-ops, leaving onTextChanged as
 * the only hook with a body.
 */
package com.braridex.point.custom

import android.text.Editable
import android.text.TextWatcher

class OnTextChangedWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NO-OP
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        throw NullPointerException()
    }

    override fun afterTextChanged(s: Editable?) {
        // NO-OP
    }
}
