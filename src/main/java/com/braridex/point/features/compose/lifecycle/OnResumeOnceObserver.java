/*
 * A lifecycle observer that skips the first ON_RESUME and runs the stored action on each later
 * one. The skip is tracked in a MutableState holding a Boolean. While the Boolean is false, a
 * resume only sets it to true. Once it is true, each resume launches a coroutine in the stored
 * scope that invokes the action. All other events are ignored.
 */
package com.braridex.point.features.compose.lifecycle;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class OnResumeOnceObserver implements LifecycleEventObserver {
    /**
     * Must hold a non-null Boolean, or the cast in onStateChanged fails. This class never sets it
     * back to false, so after one skipped resume every later resume runs the action.
     */
    public final MutableState resumedState;
    public final CoroutineScope scope;
    public final Function1 action;

    public OnResumeOnceObserver(CoroutineScope contextScope, MutableState resumedState, Function1 function1) {
        this.scope = contextScope;
        this.resumedState = resumedState;
        this.action = function1;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                MutableState isResumed = this.resumedState;
                // The first resume only marks the state; later resumes run the action.
                if (((Boolean) isResumed.getValue()).booleanValue()) {
                    // The action gets only the coroutine's continuation, because it is invoked as
                    // a suspend block with no other input. The call returns without waiting for
                    // the coroutine to finish.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> action.invoke(continuation));
                    return;
                }
                isResumed.setValue(true);
                return;
            default:
                return;
        }
    }
}
