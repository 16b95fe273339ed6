/*
 * Maps four HomeScreen actions onto one Function0 by index: 0 goes back, while 1, 2 and any other
 * value open the guests, home settings and log screens. Each forward screen is built from the same
 * HomeScreen's navigation stack, organization id and home id. The new screen is therefore pushed
 * onto the stack that created it and works on the same home.
 */
package com.braridex.point.features.home.homeoverview;

import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.home.guests.GuestsScreen;
import com.braridex.point.features.home.homesettings.HomeSettingsScreen;
import com.braridex.point.features.log.LogScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeScreenNavigationAction implements Function0<Unit> {
    public final HomeScreen screen;
    /**
     * Chooses the branch in invoke and is fixed at construction.
     */
    public final int index;

    public HomeScreenNavigationAction(HomeScreen homeScreen, int i) {
        this.index = i;
        this.screen = homeScreen;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                HomeScreen screen = this.screen;
                // Going back uses the same navigation stack that the forward cases push onto.
                screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                HomeScreen screen2 = this.screen;
                NavigationStack navigationStack = screen2.navigationStack;
                String organizationId = screen2.organizationId;
                String homeId = screen2.homeId;
                navigationStack.push(new GuestsScreen(navigationStack, organizationId, homeId));
                return Unit.INSTANCE;
            case 2:
                HomeScreen screen3 = this.screen;
                String settingsOrganizationId = screen3.organizationId;
                String settingsHomeId = screen3.homeId;
                NavigationStack navigationStack2 = screen3.navigationStack;
                navigationStack2.push(new HomeSettingsScreen(navigationStack2, settingsOrganizationId, settingsHomeId));
                return Unit.INSTANCE;
            // Every index other than 0, 1 and 2, for example 3, opens the log.
            default:
                HomeScreen screen4 = this.screen;
                String logOrganizationId = screen4.organizationId;
                String logHomeId = screen4.homeId;
                NavigationStack navigationStack3 = screen4.navigationStack;
                navigationStack3.push(new LogScreen(navigationStack3, logOrganizationId, logHomeId));
                return Unit.INSTANCE;
        }
    }
}
