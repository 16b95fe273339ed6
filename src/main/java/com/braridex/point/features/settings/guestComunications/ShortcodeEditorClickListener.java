/*
 * Routes three clicks in the multiline shortcode editor by caseId. Case 0 calls the fragment's
 * shortcode-hint handler and case 1 its mention-button handler. Any other value opens the
 * shortcodes help page through a VIEW intent started from the fragment.
 */
package com.braridex.point.features.settings.guestComunications;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.reflect.KProperty;

public final class ShortcodeEditorClickListener implements View.OnClickListener {
    public final int caseId;
    public final EditMultilineTextShortcodeFragment this$0;

    public ShortcodeEditorClickListener(
            EditMultilineTextShortcodeFragment editMultilineTextShortcodeFragment, int caseId) {
        this.caseId = caseId;
        this.this$0 = editMultilineTextShortcodeFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used in any branch; only the captured fragment decides what
        // happens.
        EditMultilineTextShortcodeFragment fragment = this.this$0;
        switch (this.caseId) {
            case 0:
                {
                    KProperty[] delegatedProperties = EditMultilineTextShortcodeFragment.$$delegatedProperties;
                    fragment.onShortcodeHintClicked();
                    return;
                }
            case 1:
                {
                    KProperty[] delegatedProperties = EditMultilineTextShortcodeFragment.$$delegatedProperties;
                    fragment.onMentionButtonClicked();
                    return;
                }
            default:
                {
                    KProperty[] delegatedProperties = EditMultilineTextShortcodeFragment.$$delegatedProperties;
                    // Fragment.startActivity requires the fragment to be attached to a host,
                    // otherwise it throws IllegalStateException; no app for the intent throws
                    // ActivityNotFoundException.
                    fragment.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://web.vendor.example/redirect/help-shortcodes")));
                    return;
                }
        }
    }
}
