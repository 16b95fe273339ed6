package com.braridex.point.custom

import android.widget.EditText

/**
 * Calls back with the whole text after each change.
 */
fun EditText.afterTextChanged(callback: (String) -> Unit) = addTextChangedListener(AfterTextChangedWatcher(callback))
