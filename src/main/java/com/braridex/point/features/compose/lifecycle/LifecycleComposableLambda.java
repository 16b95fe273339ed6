/*
 * Wraps one stored lambda as a two-argument function that takes a Composer and an Integer, then
 * calls one of five composables chosen by screenIndex. Index 0 calls OnActivityPaused, 1 calls
 * OnActivityResume, 2 calls OnAppearAndActivityResume and 3 calls OnAppear. Every other value
 * calls SecurityProtocolSelector. Each call gets new flags from
 * RecomposeScopeImplKt.updateChangedFlags, and the method returns Unit.INSTANCE.
 */
package com.braridex.point.features.compose.lifecycle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallBluetoothInstallationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LifecycleComposableLambda implements Function2 {
    /**
     * Set once in the constructor, so a given instance always calls the same target composable.
     */
    public final int screenIndex;
    /**
     * Passed unchanged as the first argument to whichever composable screenIndex picks.
     */
    public final Function1 content;

    public LifecycleComposableLambda(Function1 function1, int i, int screenIndex) {
        this.screenIndex = screenIndex;
        this.content = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        // The second argument must be an Integer, or this cast throws ClassCastException before
        // any composable runs.
        Integer composable = (Integer) changedArg;
        switch (this.screenIndex) {
            case 0:
                Composer pausedComposer = (Composer) obj;
                composable.intValue();
                // The four lifecycle branches all pass the constant 1 to updateChangedFlags, while
                // the default branch passes 7.
                int pausedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OnActivityPausedKt.OnActivityPaused(this.content, pausedComposer, pausedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer resumeComposer = (Composer) obj;
                composable.intValue();
                int resumeFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OnActivityResumeKt.OnActivityResume(this.content, resumeComposer, resumeFlags);
                return Unit.INSTANCE;
            case 2:
                Composer appearResumeComposer = (Composer) obj;
                composable.intValue();
                int appearResumeFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OnAppearAndActivityResumeKt.OnAppearAndActivityResume(this.content, appearResumeComposer, appearResumeFlags);
                return Unit.INSTANCE;
            case 3:
                Composer appearComposer = (Composer) obj;
                composable.intValue();
                int appearFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OnAppearKt.OnAppear(this.content, appearComposer, appearFlags);
                return Unit.INSTANCE;
            // Any index outside 0 to 3 lands here, negative ones included; for example,
            // screenIndex 4 and screenIndex -1 both call SecurityProtocolSelector.
            default:
                Composer selectorComposer = (Composer) obj;
                composable.intValue();
                int selectorFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                DeviceInstallBluetoothInstallationScreenKt.SecurityProtocolSelector(this.content, selectorComposer, selectorFlags);
                return Unit.INSTANCE;
        }
    }
}
