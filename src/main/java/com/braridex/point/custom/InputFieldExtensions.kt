/*
 * Form input helpers: an email format test, a password length check that shows its error on the
 * TextInputLayout, and a function that attaches an empty text watcher.
 */
package com.braridex.point.custom

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.braridex.point.R

fun String.isEmailValid(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun TextInputLayout.validatePasswordLength(): Boolean {
    // The old error is cleared first, so a passing value also removes a previous message.
    this.error = null
    // A missing edit text or text counts as length 0. For example, 7 characters fails and 8
    // passes.
    val length = this.editText?.text?.length ?: 0

    if (length < 8) {
        this.error = context.resources.getString(R.string.error_password_length)
        return false
    }

    return true
}

/**
 * Adds a watcher whose callbacks do nothing; no existing listener is removed.
 */
fun addNoOpTextWatcher(editText: EditText) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
