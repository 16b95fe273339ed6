/*
 * On each click, launches a coroutine that calls the activity's suspending submitPasswordChange,
 * so the click handler returns without waiting for the submission.
 */
package com.braridex.point.features.settings.accountsettings;

import android.view.View;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

public final class ChangePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity changePasswordActivity) {
        this.activity = changePasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each click creates its own MainScope, so this code does not tie the launched coroutine
        // to the activity's lifecycle.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> this.activity.submitPasswordChange((kotlin.coroutines.Continuation) continuation));
    }
}
