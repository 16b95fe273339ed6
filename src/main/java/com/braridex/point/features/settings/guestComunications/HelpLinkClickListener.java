/*
 * Opens the shortcodes help page in whatever app handles a VIEW intent for that address, as a
 * click listener owned by the guest communication activity.
 */
package com.braridex.point.features.settings.guestComunications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class HelpLinkClickListener implements View.OnClickListener {
    public final int caseId;
    public final GuestCommunicationActivity activity;

    public HelpLinkClickListener(GuestCommunicationActivity guestCommunicationActivity, int caseId) {
        this.caseId = caseId;
        this.activity = guestCommunicationActivity;
    }

    @Override
    public final void onClick(View view) {
        // The activity serves as the Context, so startActivity is called from an Activity and
        // needs no new-task flag.
        Context context = this.activity;
        switch (this.caseId) {
            // Case 0 and every other caseId build the same intent, so caseId does not change the
            // outcome. If no app can handle the intent, startActivity throws
            // ActivityNotFoundException, which is not caught here.
            case 0:
                {
                    int stable = GuestCommunicationActivity.$stable;
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://web.vendor.example/redirect/help-shortcodes")));
                    return;
                }
            default:
                {
                    int stable = GuestCommunicationActivity.$stable;
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://web.vendor.example/redirect/help-shortcodes")));
                    return;
                }
        }
    }
}
