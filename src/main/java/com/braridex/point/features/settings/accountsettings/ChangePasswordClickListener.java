package com.braridex.point.features.settings.accountsettings;

import android.view.View;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Each click launches a new coroutine in a fresh scope, not tied to the activity lifecycle.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = ChangePasswordActivity.INIT_MARKER;
        BuildersKt.c(CoroutineScopeKt.b(), null, null, new ChangePasswordActivity$setListeners$1$1(this.activity, null), 3);
    }
}
