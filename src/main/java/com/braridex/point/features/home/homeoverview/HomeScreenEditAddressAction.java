/*
 * Routes two home overview actions through one Function0, with index deciding how handler and
 * source are read. Index 0 treats source as a HomeScreen and handler as a
 * FullscreenDialogPresenter, and shows an address edit screen for that screen's organization and
 * home. Any other index treats source as a Device and handler as a Function1, which receives the
 * device id.
 */
package com.braridex.point.features.home.homeoverview;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.home.homesettings.HomeSettingsEditAddressScreen;
import com.braridex.point.managers.device.Device;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HomeScreenEditAddressAction implements Function0<Unit> {
    public final int index;
    public final Object handler;
    public final Object source;

    public HomeScreenEditAddressAction(int index, Object handler, Object source) {
        this.index = index;
        this.handler = handler;
        this.source = source;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0 -> {
                HomeScreen homeScreen = (HomeScreen) this.source;
                String organizationId = homeScreen.organizationId;
                String homeId = homeScreen.homeId;
                NavigationStack navigationStack = homeScreen.navigationStack;
                HomeSettingsEditAddressScreen screen = new HomeSettingsEditAddressScreen(navigationStack, organizationId, homeId);
                FullscreenDialogPresenter presenter = (FullscreenDialogPresenter) this.handler;
                // The edit screen reuses the home screen's navigation stack and is shown with null
                // as the second argument.
                presenter.show(screen, null);
            }
            default -> {
                // Only the id string is handed on, not the Device itself.
                String deviceId = ((Device) this.source).getDeviceId();
                ((Function1) this.handler).invoke(deviceId);
            }
        }

        return Unit.INSTANCE;
    }
}
