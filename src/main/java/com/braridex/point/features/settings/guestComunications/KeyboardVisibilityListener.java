/*
 * Watches layout changes of the shortcode editor's view. When the view's bottom edge moves down,
 * it clears the text field's focus, but only while the fragment is in TEXT input mode.
 */
package com.braridex.point.features.settings.guestComunications;

import android.view.View;

import kotlin.reflect.KProperty;

public final class KeyboardVisibilityListener implements View.OnLayoutChangeListener {
    public final EditMultilineTextShortcodeFragment this$0;

    public KeyboardVisibilityListener(EditMultilineTextShortcodeFragment editMultilineTextShortcodeFragment) {
        this.this$0 = editMultilineTextShortcodeFragment;
    }

    @Override
    public final void onLayoutChange(
            View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // the view grew taller, i.e. the keyboard was hidden
        if (bottom > oldBottom) {
            // For example, a bottom moving from 1200 to 1800 clears focus only when editMode is
            // TEXT. A bottom that shrinks or stays the same does nothing.
            if (this.this$0.editMode == EditMultilineTextShortcodeFragment.Input.TEXT) {
                this.this$0.getBinding().editText.clearFocus();
            }
            return;
        }
        KProperty[] kPropertyArr = EditMultilineTextShortcodeFragment.$$delegatedProperties;
    }
}
