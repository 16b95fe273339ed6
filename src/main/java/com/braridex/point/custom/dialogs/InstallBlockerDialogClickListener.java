/*
 * Handles a button tap in the install-blocker dialog; each button gets its own listener instance,
 * told apart by the index given at construction. Index 0 logs an analytics event and then sends
 * NEW_HOME through the dialog's action relay, and every other index sends CANCEL. The listener
 * keeps no state beyond the dialog and index it was built with.
 */
package com.braridex.point.custom.dialogs;

import android.view.View;

import com.braridex.point.managers.analytics.AnalyticsManager;

public final class InstallBlockerDialogClickListener implements View.OnClickListener {
    public final int index;
    public final InstallBlockerDialog dialog;

    public InstallBlockerDialogClickListener(InstallBlockerDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        InstallBlockerDialog dialog = this.dialog;
        // index 0 is the "new home" button, any other index cancels
        switch (index) {
            case 0: {
                // The analytics call runs before the relay push, and the event is tracked with a
                // null second argument.
                AnalyticsManager manager = dialog.getAnalyticsManager();
                manager.trackEvent("Device Install Create Home After Block", null);
                InstallBlockerDialogAction action = InstallBlockerDialogAction.NEW_HOME;
                dialog.getActionRelay().accept(action);
                return;
            }
            default:
                dialog.getActionRelay().accept(InstallBlockerDialogAction.CANCEL);
                return;
        }
    }
}
