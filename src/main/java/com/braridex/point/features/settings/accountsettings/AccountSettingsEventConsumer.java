/*
 * Routes items from an RxJava stream to account settings and change password handlers, and the
 * variant fixed at construction decides the route. Variants 0, 1 and any value other than 2, 3 or
 * 4 pass the item to an AccountSettingsCallback. Variants 3 and 4 pass it to a
 * ChangePasswordObserver. Variant 2 reacts only to foreground events.
 */
package com.braridex.point.features.settings.accountsettings;

import com.braridex.point.features.main.events.AppForegroundedEvent;
import com.braridex.point.managers.fcm.PushNotificationManager;

import io.reactivex.functions.Consumer;

public final class AccountSettingsEventConsumer implements Consumer {
    // Selects how accept() handles the received event.
    public final int variant;
    /**
     * Must be the type the variant casts to: an AccountSettingsCallback, a ChangePasswordObserver
     * or, for variant 2, an AccountSettingsViewModel. A mismatch throws ClassCastException on the
     * first accept.
     */
    public final Object target;

    public AccountSettingsEventConsumer(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.variant;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((AccountSettingsCallback) obj2).invoke(obj);
                return;
            case 1:
                ((AccountSettingsCallback) obj2).invoke(obj);
                return;
            case 2:
                // Other event types arriving under variant 2 are dropped without effect.
                if (obj instanceof AppForegroundedEvent) {
                    // Refresh the push permission state when the app returns to the foreground.
                    AccountSettingsViewModel accountSettingsViewModel = (AccountSettingsViewModel) obj2;
                    PushNotificationManager pushNotificationManager = accountSettingsViewModel.pushNotificationManager;
                    // Throws NullPointerException if the manager is null, although the enabled
                    // state below is read through the static companion rather than this instance.
                    pushNotificationManager.getClass();
                    Boolean boolA = PushNotificationManager.Companion.areNotificationsEnabled();
                    accountSettingsViewModel.isPushEnabled().setValue(boolA);
                    return;
                }
                return;
            case 3:
                ((ChangePasswordObserver) obj2).invoke(obj);
                return;
            case 4:
                ((ChangePasswordObserver) obj2).invoke(obj);
                return;
            default:
                ((AccountSettingsCallback) obj2).invoke(obj);
                return;
        }
    }
}
