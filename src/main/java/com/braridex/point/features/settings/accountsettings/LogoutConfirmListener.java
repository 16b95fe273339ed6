/*
 * Handles a press on the dialog button. It clears the user session only when the sign-out switch
 * is checked, then finishes the ChangePasswordActivity in both cases. The button index is ignored,
 * so any button wired to this listener acts the same.
 */
package com.braridex.point.features.settings.accountsettings;

import android.content.DialogInterface;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final ChangePasswordActivity activity;

    public LogoutConfirmListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChangePasswordActivity changePasswordActivity = this.activity;
        if (changePasswordActivity.getBinding().signOutSwitch.isChecked()) {
            changePasswordActivity.getViewModel().sessionManager.clearSession();
        }
        changePasswordActivity.finish();
    }
}
