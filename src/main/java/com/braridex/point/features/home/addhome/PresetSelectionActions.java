/*
 * Zero-argument callbacks for the preset-selection step of adding a home: going back, closing, or
 * moving on to the summary. The variant picks the action, and all three act through fields of the
 * shared screen object, chiefly its navigation stack and close callback.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PresetSelectionActions implements Function0 {
    /**
     * 0 pops the navigation stack, 1 invokes the close callback with null, and any other value
     * pushes the summary screen.
     */
    public final int variant;
    public final AddHomePresetSelectionScreen screen;

    public PresetSelectionActions(AddHomePresetSelectionScreen addHomePresetSelectionScreen, int variant) {
        this.variant = variant;
        this.screen = addHomePresetSelectionScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        AddHomePresetSelectionScreen addHomePresetSelectionScreen = this.screen;
        switch (variant) {
            case 0:
                addHomePresetSelectionScreen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                addHomePresetSelectionScreen.closeCallback.invoke(null);
                return Unit.INSTANCE;
            default:
                // The preset is read from the screen's state when the action runs, not when this
                // object is built, so the summary gets the selection current at that moment.
                NoisePreset noisePreset = (NoisePreset) addHomePresetSelectionScreen.selectedPreset.getValue();
                Double longitude = addHomePresetSelectionScreen.lon;
                Function1 closeCallback = addHomePresetSelectionScreen.closeCallback;
                NavigationStack navigationStack = addHomePresetSelectionScreen.navigationStack;
                // The summary screen is given the same navigation stack and close callback, so its
                // own back and close actions work on this flow. The address parts, unit type and
                // coordinates are copied field by field from the current screen.
                navigationStack.push(new AddHomeSummaryScreen(navigationStack, addHomePresetSelectionScreen.homeGroupId, addHomePresetSelectionScreen.homeName, addHomePresetSelectionScreen.country, addHomePresetSelectionScreen.street, addHomePresetSelectionScreen.city, addHomePresetSelectionScreen.region, addHomePresetSelectionScreen.postcode, addHomePresetSelectionScreen.addressNumber, addHomePresetSelectionScreen.floorNumber, addHomePresetSelectionScreen.apartmentOrRoom, noisePreset, addHomePresetSelectionScreen.selectedUnitType, addHomePresetSelectionScreen.lat, longitude, closeCallback));
                return Unit.INSTANCE;
        }
    }
}
