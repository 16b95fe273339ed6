/*
 * Handles the unit-type step. Kinds 0 and 1 pop back or end the flow with null. Kinds 2 and 3 only
 * record private or communal use in the screen's spaceUseType state. Any other kind continues
 * based on that state: communal use leads to the communal-area screen and anything else to the
 * private-area screen, each given the same stack, home group id and close callback.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.datamodels.home.SpaceUseType;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddHomeUnitTypeAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeUnitTypeScreen screen;

    public AddHomeUnitTypeAction(AddHomeUnitTypeScreen addHomeUnitTypeScreen, int i) {
        this.kind = i;
        this.screen = addHomeUnitTypeScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                this.screen.closeCallback.invoke((Object) null);
                return Unit.INSTANCE;
            case 2:
                AddHomeUnitTypeScreen addHomeUnitTypeScreen = this.screen;
                addHomeUnitTypeScreen.spaceUseType.setValue(SpaceUseType.PRIVATE_USE);
                return Unit.INSTANCE;
            case 3:
                AddHomeUnitTypeScreen addHomeUnitTypeScreen2 = this.screen;
                addHomeUnitTypeScreen2.spaceUseType.setValue(SpaceUseType.COMMUNAL_USE);
                return Unit.INSTANCE;
            default:
                AddHomeUnitTypeScreen addHomeUnitTypeScreen3 = this.screen;
                Object value = addHomeUnitTypeScreen3.spaceUseType.getValue();
                SpaceUseType spaceUseType = SpaceUseType.COMMUNAL_USE;
                // Only COMMUNAL_USE takes the first branch. Any other value, including null, goes
                // to the private-area screen, which is always passed PRIVATE_USE.
                if (value == spaceUseType) {
                    NavigationStack navigationStack = addHomeUnitTypeScreen3.navigationStack;
                    navigationStack.push(new AddHomeCommunalAreaScreen(navigationStack, addHomeUnitTypeScreen3.homeGroupId, addHomeUnitTypeScreen3.closeCallback, spaceUseType));
                } else {
                    NavigationStack navigationStack2 = addHomeUnitTypeScreen3.navigationStack;
                    navigationStack2.push(new AddHomePrivateAreaScreen(navigationStack2, addHomeUnitTypeScreen3.homeGroupId, addHomeUnitTypeScreen3.closeCallback, SpaceUseType.PRIVATE_USE));
                }
                return Unit.INSTANCE;
        }
    }
}
