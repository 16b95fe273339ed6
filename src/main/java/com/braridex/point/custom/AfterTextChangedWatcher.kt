/*
 * Turns TextWatcher into one callback that receives the whole text as a string after every edit;
 * the other two hooks do nothing.
 */
package com.braridex.point.custom

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(private val callback: (String) -> Unit): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable?) {
        callback.invoke(s.toString())
    }
}
