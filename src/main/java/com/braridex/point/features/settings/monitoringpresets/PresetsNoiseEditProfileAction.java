/*
 * Two no-argument actions for the noise preset edit screen: kind 0 runs the screen's onSaved
 * callback. Any other kind stores ProfileDialog.RemoveProfile in the screen's error state and does
 * nothing else.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.features.settings.profiles.ProfileDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresetsNoiseEditProfileAction implements Function0 {
    public final int kind;
    public final PresetsNoiseEditScreen screen;

    public PresetsNoiseEditProfileAction(PresetsNoiseEditScreen presetsNoiseEditScreen, int kind) {
        this.kind = kind;
        this.screen = presetsNoiseEditScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.getOnSaved().invoke();
                return Unit.INSTANCE;
            default:
                this.screen.getErrorState().setValue(ProfileDialog.RemoveProfile.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
