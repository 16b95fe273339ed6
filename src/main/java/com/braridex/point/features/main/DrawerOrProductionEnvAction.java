/*
 * Packs two callbacks into one no-argument function, and the constructor used decides which one
 * runs: closing a navigation drawer, or switching the backend to production and then refreshing
 * the app version. Each constructor fixes kind and stores what its branch needs in target, next to
 * the coroutine scope. invoke() returns at once and leaves the drawer close or the version refresh
 * to run as a coroutine in that scope.
 */
package com.braridex.point.features.main;

import androidx.compose.material.DrawerState;

import com.braridex.point.managers.BackendEnvironmentConfigurationManager;
import com.braridex.point.managers.ServerEnvironment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DrawerOrProductionEnvAction implements Function0<Unit> {
    // 0: drawer action, 1: switch to production environment
    public final int kind;
    public final CoroutineScope scope;
    /**
     * A DrawerState when kind is 0 and a MinutApp when kind is 1; invoke() casts it according to
     * kind.
     */
    public final Object target;

    public DrawerOrProductionEnvAction(DrawerState drawerState, CoroutineScope contextScope) {
        this.kind = 0;
        this.scope = contextScope;
        this.target = drawerState;
    }

    public DrawerOrProductionEnvAction(MinutApp minutApp, CoroutineScope contextScope) {
        this.kind = 1;
        this.target = minutApp;
        this.scope = contextScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                DrawerState drawerState = (DrawerState) this.target;
                // close suspends, so it runs in a launched coroutine and invoke() does not wait
                // for it to finish.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> drawerState.close((Continuation) continuation));
                return Unit.INSTANCE;
            default:
                MinutApp minutApp = (MinutApp) this.target;
                ServerEnvironment serverEnvironment = ServerEnvironment.PRODUCTION;
                BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager = minutApp.getBackendEnvironmentConfig();
                backendEnvironmentConfigurationManager.getClass();
                // The environment is set synchronously before the refresh coroutine is launched,
                // so the refresh never starts ahead of the switch.
                backendEnvironmentConfigurationManager.setEnvironment(serverEnvironment);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RefreshAppVersionAction(minutApp).invoke((CoroutineScope) scope, (Continuation) continuation));
                return Unit.INSTANCE;
        }
    }
}
