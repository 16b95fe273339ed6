/*
 * Shows the shortcode buttons and the keyboard while the fragment's text input has focus, and
 * hides both when it loses focus.
 */
package com.braridex.point.features.settings.guestComunications

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.braridex.point.utils.setVisible

class ShortcodeFocusListener(private val fragment: EditMultilineTextShortcodeFragment) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        with (fragment) {
            // Focus changes are ignored unless the fragment's input type is TEXT.
            if (inputType == EditMultilineTextShortcodeFragment.Input.TEXT) {
                if (hasFocus) {
                    // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which the
                    // focus-loss branch does.
                    binding.textInput.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ).run {
                        (this as InputMethodManager).toggleSoftInput(
                            InputMethodManager.SHOW_FORCED, 0
                        )
                    }
                    binding.shortcodeContainer.setVisible(true)
                } else {
                    EditMultilineTextShortcodeFragment.hideKeyboard(binding.textInput)
                    binding.shortcodeContainer.setVisible(false)
                }
            }
        }
    }
}
