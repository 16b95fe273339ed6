/*
 * Zero-argument callback that opens home settings dialogs through a FullscreenDialogPresenter,
 * with the variant fixed by argument order: presenter first gives 0, screen first gives 1. Variant
 * 0 shows a new edit-address screen. Variant 1 shows the delete screen when the home tokens
 * feature is available, and otherwise sets the screen's dialogState to DeleteHome.
 */
package com.braridex.point.features.home.homesettings;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.home.HomeDialog;
import com.braridex.point.managers.FeatureName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSettingsNavigationDialogAction implements Function0 {
    public final int variant;
    public final FullscreenDialogPresenter presenter;
    public final HomeSettingsScreen screen;

    public HomeSettingsNavigationDialogAction(HomeSettingsScreen screen, FullscreenDialogPresenter presenter) {
        this.variant = 1;
        this.screen = screen;
        this.presenter = presenter;
    }

    public HomeSettingsNavigationDialogAction(FullscreenDialogPresenter presenter, HomeSettingsScreen screen) {
        this.variant = 0;
        this.presenter = presenter;
        this.screen = screen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                HomeSettingsScreen homeSettingsScreen = this.screen;
                // A new edit-address screen is built on every invoke from the settings screen's
                // stack, organization and home id.
                HomeSettingsEditAddressScreen homeSettingsEditAddressScreen = new HomeSettingsEditAddressScreen(homeSettingsScreen.navigationStack, homeSettingsScreen.organizationId, homeSettingsScreen.homeId);
                this.presenter.show(homeSettingsEditAddressScreen, null);
                return Unit.INSTANCE;
            default:
                HomeSettingsScreen homeSettingsScreen2 = this.screen;
                // The feature check runs on each invoke, so availability is decided at tap time
                // rather than at construction.
                if (homeSettingsScreen2.featureAvailabilityModel.isAvailable(FeatureName.HOME_TOKENS)) {
                    HomeSettingsScreen homeSettingsScreen3 = this.screen;
                    this.presenter.show(new HomeDeleteScreen(homeSettingsScreen3.navigationStack, homeSettingsScreen3.organizationId, homeSettingsScreen3.homeId), null);
                } else {
                    // Without the feature, nothing goes through the presenter; the screen's own
                    // dialog state carries the DeleteHome dialog instead.
                    homeSettingsScreen2.dialogState.setValue(HomeDialog.DeleteHome.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }
}
