package com.braridex.point.features.devices.deviceinstall;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

/**
 * Id 0 launches a coroutine on the screen's scope. Id 1 closes the flow. The constructor used sets
 * both the id and what target holds, so the cast in invoke matches it.
 */
public final class ActivateSetupModeAction implements Function0 {
    public final int id;

    public final DeviceInstallActivateSetupModeScreen screen;
    // Either the coroutine scope (id 0) or the dialog presenter (id 1)
    public final Object target;

    public ActivateSetupModeAction(ContextScope contextScope, DeviceInstallActivateSetupModeScreen deviceInstallActivateSetupModeScreen) {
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
        switch (i) {
            case 0:
                DeviceInstallActivateSetupModeScreen$Content$9$1$1$2$1$1 block = new DeviceInstallActivateSetupModeScreen$Content$9$1$1$2$1$1(deviceInstallActivateSetupModeScreen, null);
                // The default arguments leave the coroutine context and start mode unset. The call
                // returns at once and does not wait for the block.
                BuildersKt.c((ContextScope) obj, null, null, block, 3);
                return Unit.INSTANCE;
            default:
                // Leaving depends on how the flow was entered. Enroll was pushed onto the
                // navigation stack, so it is popped. UpdateNetwork is shown as a fullscreen
                // dialog, so it is dismissed.
                ConfigurationType configurationType = deviceInstallActivateSetupModeScreen.installModel.getConfigurationType();
                if (configurationType instanceof ConfigurationType.Enroll) {
                    NavigationStack navigationStack = deviceInstallActivateSetupModeScreen.navigationStack;
                    navigationStack.pop();
                } else if (configurationType instanceof ConfigurationType.UpdateNetwork) {
                    ((FullscreenDialogPresenter) obj).dismiss();
                } else {
                    // This is reached only if a new ConfigurationType subtype is added without a
                    // branch here.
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
