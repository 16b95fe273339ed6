package com.braridex.point.managers.notifications.fcm;

import com.braridex.point.managers.UserSessionState;
import com.braridex.point.managers.fcm.PushNotificationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Deregisters the push token on a main-scope coroutine when the session state maps to case 1.
 */
public final class FcmTokenDeregistrationListener implements Function1 {
    public final PushNotificationManager manager;

    public FcmTokenDeregistrationListener(PushNotificationManager pushNotificationManager) {
        this.manager = pushNotificationManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UserSessionState userSessionState = (UserSessionState) obj;
        PushNotificationManager.Companion companion = PushNotificationManager.Companion;
        // A null state maps to -1, so no deregistration is started.
        if ((userSessionState == null ? -1 : PushNotificationManager.WhenMappings.$SwitchMap$com$minut$point$managers$UserSessionState[userSessionState.ordinal()]) == 1) {
            this.manager.getClass();
            // Launched without awaiting, so invoke returns before deregistration completes.
            BuildersKt.c(CoroutineScopeKt.MainScope(), null, null, new PushNotificationManager$deregisterFcmToken$1(2, null), 3);
        }
        return Unit.INSTANCE;
    }
}
