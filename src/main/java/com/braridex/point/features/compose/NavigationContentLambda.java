/*
 * Compose restart callback with two constructors, each fixing kind, that share the same fields for
 * unrelated argument lists. value, state, callback and store are typed Object because they hold
 * different types depending on kind, and invoke casts them back in the matching branch. Only the
 * url and navigation fields have the same type in both kinds.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.dashboard.onboarding.DashboardOnboardingKt;
import com.braridex.point.features.dashboard.onboarding.OnboardingState;
import com.braridex.point.features.dashboard.onboarding.OnboardingStore;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.UserSessionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Kind 0 re-renders the webview screen, kind 1 the dashboard onboarding content.
public final class NavigationContentLambda implements Function2 {
    public final int kind;

    public final NavigationStack navigation;

    public final String url;

    /**
     * In kind 0 this is passed as the last argument of WebviewScreen, after the changed word; in
     * kind 1 it is the third positional argument of DashboardOnboardingContent.
     */
    public final int flags;

    /**
     * Holds an OnboardingState for kind 1 and a String for kind 0.
     */
    public final Object value;

    /**
     * Holds a ParcelableSnapshotMutableState for kind 1 and a Function1 for kind 0.
     */
    public final Object state;

    /**
     * Holds a Function0 for kind 1 and a UserSessionManager for kind 0.
     */
    public final Object callback;

    /**
     * Holds an OnboardingStore for kind 1 and a Router for kind 0.
     */
    public final Object store;

    /**
     * Its parameter types fix this constructor to kind 1; the last int is not stored.
     */
    public NavigationContentLambda(NavigationStack navigation, String url, int flags, OnboardingState value, ParcelableSnapshotMutableState state, Function0 callback, OnboardingStore store, int ignored) {
        this.kind = 1;
        this.navigation = navigation;
        this.url = url;
        this.flags = flags;
        this.value = value;
        this.state = state;
        this.callback = callback;
        this.store = store;
    }

    /**
     * Kind 0. Here the parameters named value, state, callback and store carry a String,
     * Function1, UserSessionManager and Router, and flags arrives last.
     */
    public NavigationContentLambda(String url, NavigationStack navigation, String value, Function1 state, UserSessionManager callback, Router store, int ignored, int flags) {
        this.kind = 0;
        this.url = url;
        this.navigation = navigation;
        this.value = value;
        this.state = state;
        this.callback = callback;
        this.store = store;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) num).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                String url = this.url;
                NavigationStack navigation = this.navigation;
                Object value = this.value;
                Object state = this.state;
                Object callback = this.callback;
                Object store = this.store;
                // The casts follow the kind 0 constructor's parameter types; passing kind 1 data
                // here would throw ClassCastException.
                WebviewScreenKt.WebviewScreen(url, navigation, (String) value, (Function1) state, (UserSessionManager) callback, (Router) store, composer, changed, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) num).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                NavigationStack navigationStack = this.navigation;
                String url = this.url;
                int flags = this.flags;
                OnboardingState onboardingState = (OnboardingState) this.value;
                ParcelableSnapshotMutableState parcelableSnapshotMutableState = (ParcelableSnapshotMutableState) this.state;
                Function0 function0 = (Function0) this.callback;
                // Unlike WebviewScreen, this call takes no trailing flags parameter, because flags
                // was already passed positionally.
                DashboardOnboardingKt.DashboardOnboardingContent(navigationStack, url, flags, onboardingState, parcelableSnapshotMutableState, function0, (OnboardingStore) this.store, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
