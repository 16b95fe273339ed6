/*
 * Handles the initial add-home screen's actions. Kind 0 ends the flow with null, and any other
 * kind starts the flow if the CREATE_HOME feature is available. A selected home group of type
 * BUILDING leads to the unit-type step, and any other type, or no selection, leads to address
 * search. Both steps receive the group id (or null) along with the shared stack and close
 * callback. When the feature is not available, only the plan dialog flag is set and nothing is
 * pushed.
 */
package com.braridex.point.features.home.addhome;

import com.braridex.point.datamodels.HomeGroup;
import com.braridex.point.datamodels.HomeGroupType;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.FeatureName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddHomeInitialAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeInitialScreen screen;

    public AddHomeInitialAction(AddHomeInitialScreen addHomeInitialScreen, int i) {
        this.kind = i;
        this.screen = addHomeInitialScreen;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AddHomeInitialScreen addHomeInitialScreen = this.screen;
        switch (i) {
            case 0:
                addHomeInitialScreen.closeCallback.invoke((Object) null);
                return Unit.INSTANCE;
            default:
                if (addHomeInitialScreen.featureAvailabilityModel.isAvailable(FeatureName.CREATE_HOME)) {
                    HomeGroup homeGroup = addHomeInitialScreen.getSelectedHomeGroup();
                    String str = null;
                    // With no selected group the type is null, which never equals BUILDING, so
                    // that case goes to address search with a null group id.
                    HomeGroupType type = homeGroup != null ? homeGroup.getType() : null;
                    HomeGroupType homeGroupType = HomeGroupType.BUILDING;
                    Function1 function1 = addHomeInitialScreen.closeCallback;
                    NavigationStack navigationStack = addHomeInitialScreen.navigationStack;
                    if (type == homeGroupType) {
                        HomeGroup selectedHomeGroup = addHomeInitialScreen.getSelectedHomeGroup();
                        navigationStack.push(new AddHomeUnitTypeScreen(navigationStack, selectedHomeGroup != null ? selectedHomeGroup.getId() : str, function1));
                    } else {
                        HomeGroup selectedHomeGroup2 = addHomeInitialScreen.getSelectedHomeGroup();
                        navigationStack.push(new AddHomeFindAddressScreen(navigationStack, selectedHomeGroup2 != null ? selectedHomeGroup2.getId() : str, function1));
                    }
                } else {
                    addHomeInitialScreen.showPlanDialog.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
