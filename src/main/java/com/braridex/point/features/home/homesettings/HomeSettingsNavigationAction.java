/*
 * Zero-argument callback on a HomeSettingsScreen's navigation stack: variant 0 pops, variant 1
 * pushes the members screen, and any other value pushes the preset settings screen.
 */
package com.braridex.point.features.home.homesettings;

import com.braridex.point.features.home.homemembers.HomeMembersScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSettingsNavigationAction implements Function0 {
    public final int variant;
    public final HomeSettingsScreen screen;

    public HomeSettingsNavigationAction(HomeSettingsScreen screen, int i) {
        this.variant = i;
        this.screen = screen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                HomeSettingsScreen homeSettingsScreen = this.screen;
                // The members screen shares this screen's stack and is keyed by the same
                // organization and home id.
                homeSettingsScreen.navigationStack.push(new HomeMembersScreen(homeSettingsScreen.navigationStack, homeSettingsScreen.organizationId, homeSettingsScreen.homeId));
                return Unit.INSTANCE;
            default:
                HomeSettingsScreen homeSettingsScreen2 = this.screen;
                // The preset screen receives the same stack, organization, home id and noisePreset
                // object, so both screens hold one noisePreset reference.
                homeSettingsScreen2.navigationStack.push(new HomePresetSettingsScreen(homeSettingsScreen2.navigationStack, homeSettingsScreen2.organizationId, homeSettingsScreen2.homeId, homeSettingsScreen2.noisePreset));
                return Unit.INSTANCE;
        }
    }
}
