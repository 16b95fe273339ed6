/*
 * Combines two activity actions behind one Function0. Variant 0 returns the change password
 * button, found by id in a ChangePasswordActivity. Any other variant finishes a
 * ManageSubscriptionScreenActivity and returns Unit.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.braridex.point.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChangePasswordViewLookupAction implements Function0 {
    // 0 looks up the change password button, otherwise the subscription screen is closed.
    public final int variant;
    /**
     * Must be the activity subclass the variant casts to, otherwise invoke throws
     * ClassCastException.
     */
    public final AppCompatActivity activity;

    public ChangePasswordViewLookupAction(AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        AppCompatActivity appCompatActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ChangePasswordActivity.INIT_MARKER;
                // Returns null if the current layout holds no view with this id.
                return (AppCompatButton) ((ChangePasswordActivity) appCompatActivity).findViewById(R.id.btChangePassword);
            default:
                ((ManageSubscriptionScreenActivity) appCompatActivity).finish();
                return Unit.INSTANCE;
        }
    }
}
