/*
 * Zero-argument callback acting on a HomePresetSettingsScreen through that screen's
 * navigationStack. Variant 0 pushes the noise preset selection screen and variant 1 pops. Any
 * other variant pushes the details screen for the currently selected preset.
 */
package com.braridex.point.features.home.homesettings;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseDetailsScreen;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomePresetSettingsAction implements Function0<Unit> {
    public final int variant;
    public final HomePresetSettingsScreen screen;

    public HomePresetSettingsAction(HomePresetSettingsScreen screen, int i) {
        this.variant = i;
        this.screen = screen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        String id;
        switch (this.variant) {
            case 0:
                HomePresetSettingsScreen homePresetSettingsScreen = this.screen;
                NavigationStack navigationStack = homePresetSettingsScreen.navigationStack;
                // The selection screen gets the noisePreset state object itself, not its current
                // value, along with a body object built around this screen; null and 88 are passed
                // as given.
                navigationStack.push(new PresetsNoiseSelectionScreen(navigationStack, homePresetSettingsScreen.organizationId, homePresetSettingsScreen.noisePreset, null, new HomePresetSettingsScreen$Content$3$1$1$1$1$1(homePresetSettingsScreen, null), 88));
                return Unit.INSTANCE;
            case 1:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                HomePresetSettingsScreen homePresetSettingsScreen2 = this.screen;
                NoisePreset selectedPreset = (NoisePreset) homePresetSettingsScreen2.noisePreset.getValue();
                // With no preset selected, nothing is pushed and the call returns Unit.
                if (selectedPreset != null) {
                    // The state is read a second time for the id. If that read is null or the
                    // preset has no id, the empty string is used, while the first read still
                    // supplies the preset object.
                    NoisePreset noisePreset = (NoisePreset) homePresetSettingsScreen2.noisePreset.getValue();
                    if (noisePreset == null || (id = noisePreset.getId()) == null) {
                        id = "";
                    }
                    NavigationStack navigationStack2 = homePresetSettingsScreen2.navigationStack;
                    navigationStack2.push(new PresetsNoiseDetailsScreen(homePresetSettingsScreen2.organizationId, id, selectedPreset, 1, navigationStack2));
                }
                return Unit.INSTANCE;
        }
    }
}
