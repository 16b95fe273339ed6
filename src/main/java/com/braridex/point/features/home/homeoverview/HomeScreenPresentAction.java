/*
 * Starts device enrollment on a HomeScreen from a Function0, passing the captured coroutine scope
 * and fullscreen dialog presenter. Every index leads to the same startDeviceEnrollment call.
 */
package com.braridex.point.features.home.homeoverview;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class HomeScreenPresentAction implements Function0<Unit> {
    public final int index;
    public final HomeScreen screen;
    /**
     * Stored as given and handed on unchanged on each invoke, together with the presenter.
     */
    public final CoroutineScope scope;
    public final FullscreenDialogPresenter presenter;

    public HomeScreenPresentAction(HomeScreen homeScreen, CoroutineScope contextScope, FullscreenDialogPresenter fullscreenDialogPresenter, int id) {
        index = id;
        screen = homeScreen;
        scope = contextScope;
        presenter = fullscreenDialogPresenter;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0 -> this.screen.startDeviceEnrollment(scope, presenter);
            default -> {
                HomeScreen screen = this.screen;
                screen.startDeviceEnrollment(scope, presenter);
            }
        }

        return Unit.INSTANCE;
    }
}
