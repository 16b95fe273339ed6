/*
 * Zero-argument callbacks for the private-area step of adding a home. The variant selects back,
 * close or continue, and each acts on the shared screen's navigation stack or close callback.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PrivateAreaActions implements Function0 {
    /**
     * 0 pops the stack, 1 invokes the close callback with null, and any other value builds and
     * pushes the preset selection screen.
     */
    public final int variant;
    public final AddHomePrivateAreaScreen screen;

    public PrivateAreaActions(AddHomePrivateAreaScreen addHomePrivateAreaScreen, int variant) {
        this.variant = variant;
        this.screen = addHomePrivateAreaScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        AddHomePrivateAreaScreen addHomePrivateAreaScreen = this.screen;
        switch (variant) {
            case 0:
                addHomePrivateAreaScreen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                addHomePrivateAreaScreen.closeCallback.invoke(null);
                return Unit.INSTANCE;
            default:
                // The three address lines are read from state when the action runs, so the values
                // typed so far are used.
                String str = (String) addHomePrivateAreaScreen.addressLine2.getValue();
                String str2 = (String) addHomePrivateAreaScreen.addressLine3.getValue();
                String str3 = (String) addHomePrivateAreaScreen.addressLine1.getValue();
                NavigationStack navigationStack = addHomePrivateAreaScreen.navigationStack;
                navigationStack.push(new AddHomePresetSelectionScreen(navigationStack, addHomePrivateAreaScreen.homeGroupId, str3, null, null, null, null, null, null, str, str2, addHomePrivateAreaScreen.selectedUnitType, null, null, addHomePrivateAreaScreen.closeCallback, 8348657));
                return Unit.INSTANCE;
        }
    }
}
