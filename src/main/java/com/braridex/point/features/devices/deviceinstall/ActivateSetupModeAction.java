/*
 * Bundles two no-argument callbacks for the setup-mode screen into one Function0, and the
 * constructor used sets the id that picks the behaviour. With a coroutine scope (id 0) it starts
 * the install model's pre-installation setup in a coroutine. With a dialog presenter (id 1) it
 * backs out of the flow: for an enrollment it pops the screen's navigation stack, and for a
 * network update it dismisses the dialog. The screen supplies both the install model and the
 * navigation stack.
 */
package com.braridex.point.features.devices.deviceinstall;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ActivateSetupModeAction implements Function0 {
    public final int id;

    public final DeviceInstallActivateSetupModeScreen screen;
    // Either the coroutine scope (id 0) or the dialog presenter (id 1)
    public final Object target;

    public ActivateSetupModeAction(CoroutineScope contextScope, DeviceInstallActivateSetupModeScreen deviceInstallActivateSetupModeScreen) {
        this.id = 0;
        this.target = contextScope;
        this.screen = deviceInstallActivateSetupModeScreen;
    }

    @Override
    public final Object invoke() {
        DeviceInstallActivateSetupModeScreen deviceInstallActivateSetupModeScreen;
        int i = this.id;
        deviceInstallActivateSetupModeScreen = this.screen;
        Object obj = this.target;
        // Any id other than 0 takes the back-out branch; only the two constructors set id, to 0 or
        // 1.
        switch (i) {
            case 0:
                DeviceInstallModel model = deviceInstallActivateSetupModeScreen.getInstallModel();
                // launch returns at once and doPreInstallationSetup runs as a suspend call in the
                // given scope with default start, so invoke returns Unit without waiting for the
                // setup to finish.
                BuildersKt.launch((CoroutineScope) obj, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> model.doPreInstallationSetup(continuation));
                return Unit.INSTANCE;
            default:
                // The branch is chosen from the model's configuration type at the moment of the
                // call, not at construction.
                ConfigurationType configurationType = deviceInstallActivateSetupModeScreen.getInstallModel().getConfigurationType();
                if (configurationType instanceof ConfigurationType.Enroll) {
                    NavigationStack navigationStack = deviceInstallActivateSetupModeScreen.getNavigationStack();
                    navigationStack.pop(1);
                } else if (configurationType instanceof ConfigurationType.UpdateNetwork) {
                    ((FullscreenDialogPresenter) obj).dismiss();
                } else {
                    // The subtypes are matched like a Kotlin when, so a value that is neither
                    // Enroll nor UpdateNetwork, including null, throws here instead of doing
                    // nothing.
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
        }
    }

    public ActivateSetupModeAction(DeviceInstallActivateSetupModeScreen deviceInstallActivateSetupModeScreen, FullscreenDialogPresenter fullscreenDialogPresenter) {
        this.id = 1;
        this.screen = deviceInstallActivateSetupModeScreen;
        this.target = fullscreenDialogPresenter;
    }
}
