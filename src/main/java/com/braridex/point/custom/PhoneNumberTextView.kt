/*
 * A single-line phone field that starts as "+" and reformats its whole text with
 * PhoneStringUtil.formatWithCountryFlag after each edit. The watcher detaches itself before
 * rewriting the text and reattaches afterwards, because setText would otherwise trigger it again
 * recursively. The cursor is then placed from the edit's start and inserted count, measured on the
 * part after the last "+". It is kept past the prefix and inside the text.
 */
package com.braridex.point.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.braridex.point.utils.PhoneStringUtil

const val COUNTRY_CODE_SYMBOL = "+"

class PhoneNumberTextView(context: Context, attrs: AttributeSet?) :
        TextInputEditText(context, attrs) {

    init {
        this.inputType = InputType.TYPE_CLASS_PHONE
        this.setSingleLine(true)
        this.setText(COUNTRY_CODE_SYMBOL)

        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable) {}
            override fun beforeTextChanged(prev: CharSequence, before: Int, count: Int, after: Int) { }
            override fun onTextChanged(curr: CharSequence, start: Int, before: Int, count: Int) {
                this@PhoneNumberTextView.removeTextChangedListener(this)
                // move the cursor by the change in length of the part after the country code
                val oldStartNoCountryCode = start - (curr.toString().split(COUNTRY_CODE_SYMBOL).lastOrNull()?.length ?: 0)

                // A null result from the formatter empties the field.
                val formatted = PhoneStringUtil.formatWithCountryFlag(curr) ?: ""

                val formattedNoCountryCodeLength = formatted.split(COUNTRY_CODE_SYMBOL).lastOrNull()?.length ?: 0

                // don't allow setting selection before country code
                val newStart = (oldStartNoCountryCode + formattedNoCountryCodeLength).coerceAtLeast(2) + count

                this@PhoneNumberTextView.setText(formatted)
                // Capping at the formatted length keeps setSelection within range when formatting
                // shortens the text.
                this@PhoneNumberTextView.setSelection(newStart.coerceAtMost(formatted.length))
                this@PhoneNumberTextView.addTextChangedListener(this)
            }
        })
    }
}
