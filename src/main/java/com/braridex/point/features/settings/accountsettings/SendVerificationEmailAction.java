/*
 * On invoke, builds a new coroutine body from the API service, session manager and three UI
 * states. It hands that body and the scope to BuildersKt.c, then returns Unit.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.MutableState;

import com.braridex.point.managers.UserSessionManager;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class SendVerificationEmailAction implements Function0 {
    public final ContextScope scope;
    public final MinutApiService apiService;
    public final UserSessionManager sessionManager;
    /**
     * This field and the two below pass unchanged into the body. This class never reads or writes
     * them itself.
     */
    public final MutableState progressState;
    public final MutableState successState;
    public final MutableState errorState;

    public SendVerificationEmailAction(ContextScope contextScope, MinutApiService minutApiService, UserSessionManager userSessionManager, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.scope = contextScope;
        this.apiService = minutApiService;
        this.sessionManager = userSessionManager;
        this.progressState = mutableState;
        this.successState = mutableState2;
        this.errorState = mutableState3;
    }

    @Override
    public final Object invoke() {
        // A fresh body object is built on every invoke, so repeated calls do not share one
        // instance.
        AccountSettingsActivityKt$AccountEmailVerificationCard$2$1$2$1$1 accountSettingsActivityKt$AccountEmailVerificationCard$2$1$2$1$1 = new AccountSettingsActivityKt$AccountEmailVerificationCard$2$1$2$1$1(this.apiService, this.sessionManager, this.progressState, this.successState, this.errorState, null);
        BuildersKt.c(this.scope, null, null, accountSettingsActivityKt$AccountEmailVerificationCard$2$1$2$1$1, 3);
        return Unit.INSTANCE;
    }
}
