/*
 * Handles the find-address screen's actions by kind. Kind 0 pops back, kind 1 returns the view
 * model's current query value instead of Unit, kind 2 ends the flow with null, and any other value
 * opens address verification.
 */
package com.braridex.point.features.home.addhome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddHomeFindAddressAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeFindAddressScreen screen;

    public AddHomeFindAddressAction(AddHomeFindAddressScreen addHomeFindAddressScreen, int i) {
        this.kind = i;
        this.screen = addHomeFindAddressScreen;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        AddHomeFindAddressScreen addHomeFindAddressScreen = this.screen;
        switch (i) {
            case 0:
                addHomeFindAddressScreen.navigationStack.pop();
                return unit;
            case 1:
                return addHomeFindAddressScreen.viewModel.query.getValue();
            case 2:
                addHomeFindAddressScreen.closeCallback.invoke((Object) null);
                return unit;
            default:
                // Passes null where the prediction path in AddHomeStepAction passes a place id, so
                // verification opens without a chosen place.
                addHomeFindAddressScreen.navigationStack.push(new AddHomeVerifyAddressScreen(addHomeFindAddressScreen.navigationStack, addHomeFindAddressScreen.homeGroupId, null, addHomeFindAddressScreen.closeCallback));
                return unit;
        }
    }
}
