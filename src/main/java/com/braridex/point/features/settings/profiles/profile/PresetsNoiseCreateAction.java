/*
 * Zero-argument callback for the noise preset creation screen; the variant number given at
 * construction picks what it does. Variant 0 calls the screen's onPresetCreated callback with
 * null. Every other variant pushes a PresetsNoiseSelectionScreen onto the screen's navigation
 * stack and hands it the screen's basePreset state.
 */
package com.braridex.point.features.settings.profiles.profile;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PresetsNoiseCreateAction implements Function0 {
    public final int variant;
    public final PresetsNoiseCreateScreen screen;

    public PresetsNoiseCreateAction(PresetsNoiseCreateScreen presetsNoiseCreateScreen, int i) {
        variant = i;
        screen = presetsNoiseCreateScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;

        // Any value other than 0, negatives included, takes the default branch.
        switch (variant) {
            case 0:
                Unit result = Unit.INSTANCE;
                Function1 onPresetCreated = screen.onPresetCreated;
                // No preset is handed back: the callback receives null and must accept it.
                onPresetCreated.invoke(null);
                return result;
            default:
                Unit unit = Unit.INSTANCE;
                MutableState basePreset = screen.basePreset;
                NavigationStack navigationStack = screen.navigationStack;
                String str = screen.organizationId;
                // The organization id, the stack and the basePreset state object come from the
                // screen. The two nulls and the constant 120 are passed through unchanged.
                Destination presetsNoiseSelectionScreen = new PresetsNoiseSelectionScreen(navigationStack, str, basePreset, null, null, 120);
                navigationStack.push(presetsNoiseSelectionScreen);
                return unit;
        }

    }
}
