package com.braridex.point.managers.notifications.fcm;

import com.braridex.point.managers.UserSessionState;
import com.braridex.point.managers.fcm.PushNotificationManager;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

import timber.log.Timber;

/**
 * Deregisters the push token on a main-scope coroutine when the session state is INVALID
 * (signed out).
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
        // Only INVALID (signed out) starts the deregistration; a null state starts none.
        if (userSessionState == UserSessionState.INVALID) {
            this.manager.getClass();
            // Launched without awaiting, so invoke returns before deregistration completes.
            BuildersKt.c(CoroutineScopeKt.MainScope(), null, null, (Function2) (scope, continuation) -> {
                Timber.e("Will remove fcm token");
                FirebaseMessaging.getInstance().deleteToken();
                return Unit.INSTANCE;
            }, 3);
        }
        return Unit.INSTANCE;
    }
}
