/*
 * Starts email verification in the background for a verify-email card when invoked. Each call
 * builds a new coroutine task holding the API service, the session manager and three MutableState
 * holders. It launches that task in the captured scope and returns at once, without waiting for
 * the task. Repeated invocations each launch a task of their own.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.MutableState;

import com.braridex.point.managers.UserSessionManager;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class VerifyEmailLauncher implements Function0 {
    public final MutableState thirdState;
    public final MinutApiService minutApiService;
    public final UserSessionManager userSessionManager;
    public final MutableState firstState;
    public final MutableState secondState;
    public final ContextScope contextScope;

    public VerifyEmailLauncher(ContextScope contextScope, MinutApiService minutApiService, UserSessionManager userSessionManager, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.thirdState = thirdState;
        this.minutApiService = minutApiService;
        this.userSessionManager = userSessionManager;
        this.firstState = firstState;
        this.secondState = secondState;
        this.contextScope = contextScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState thirdState = this.thirdState;
        MinutApiService minutApiService = this.minutApiService;
        UserSessionManager userSessionManager = this.userSessionManager;
        MutableState firstState = this.firstState;
        MutableState secondState = this.secondState;
        // The states go in first, second, third order. All three share the MutableState type, so
        // swapping them would still compile but hand the task the wrong holders.
        ToDosSectionKt$VerifyEmailCard$2$1$1$1$1$1 verifyEmailTask = new ToDosSectionKt$VerifyEmailCard$2$1$1$1$1$1(minutApiService, userSessionManager, firstState, secondState, thirdState, null);
        ContextScope contextScope = this.contextScope;
        // Launches the verification request in the given scope.
        BuildersKt.c(contextScope, null, null, verifyEmailTask, 3);
        return Unit.INSTANCE;
    }
}
