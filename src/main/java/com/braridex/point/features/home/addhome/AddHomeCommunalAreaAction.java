/*
 * Handles taps on the communal-area step of the add-home flow, with the kind choosing the action.
 * Kind 0 pops this screen off the shared navigation stack, kind 1 ends the flow by passing null to
 * the close callback, and any other value moves forward to preset selection. The forward step
 * reads the screen's two text states when the tap happens, so it pushes whatever the user has
 * typed by then.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.datamodels.home.SpaceUseType;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddHomeCommunalAreaAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeCommunalAreaScreen screen;

    public AddHomeCommunalAreaAction(AddHomeCommunalAreaScreen addHomeCommunalAreaScreen, int i) {
        this.kind = i;
        this.screen = addHomeCommunalAreaScreen;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AddHomeCommunalAreaScreen addHomeCommunalAreaScreen = this.screen;
        switch (i) {
            case 0:
                addHomeCommunalAreaScreen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                addHomeCommunalAreaScreen.closeCallback.invoke((Object) null);
                return Unit.INSTANCE;
            default:
                String str = (String) addHomeCommunalAreaScreen.secondValue.getValue();
                String str2 = (String) addHomeCommunalAreaScreen.firstValue.getValue();
                Function1 function1 = addHomeCommunalAreaScreen.closeCallback;
                NavigationStack navigationStack = addHomeCommunalAreaScreen.navigationStack;
                String str3 = addHomeCommunalAreaScreen.homeGroupId;
                SpaceUseType spaceUseType = addHomeCommunalAreaScreen.selectedUnitType;
                // The next screen gets the same navigation stack, home group id, close callback
                // and chosen unit type. The first text goes in the third slot and the second text
                // in the tenth.
                navigationStack.push(new AddHomePresetSelectionScreen(navigationStack, str3, str2, null, null, null, null, null, null, str, null, spaceUseType, null, null, function1, 8350705));
                return Unit.INSTANCE;
        }
    }
}
