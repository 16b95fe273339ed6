/*
 * A lifecycle observer that reacts only to ON_PAUSE. On that event it wraps the stored action in a
 * new OnActivityPausedKt$OnActivityPaused$1$1$observer$1$1 and hands the wrapper to BuildersKt.c
 * together with the stored scope. Every other lifecycle event returns at once and does nothing.
 */
package com.braridex.point.features.compose.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OnPauseObserver implements LifecycleEventObserver {
    public final ContextScope scope;
    public final Function1 action;

    public OnPauseObserver(ContextScope contextScope, Function1 function1) {
        this.scope = contextScope;
        this.action = function1;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_PAUSE:
                OnActivityPausedKt$OnActivityPaused$1$1$observer$1$1 onActivityPausedKt$OnActivityPaused$1$1$observer$1$1 = new OnActivityPausedKt$OnActivityPaused$1$1$observer$1$1(this.action, null);
                // The action is not invoked inside onStateChanged; it reaches BuildersKt.c only
                // inside the wrapper, along with the scope.
                BuildersKt.c(scope, null, null, onActivityPausedKt$OnActivityPaused$1$1$observer$1$1, 3);
                return;
            default:
                return;
        }
    }
}
