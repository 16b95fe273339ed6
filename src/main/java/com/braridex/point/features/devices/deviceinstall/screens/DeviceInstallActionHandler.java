/*
 * Bundles several no-argument actions of the device install flow in one Function0, chosen by
 * classId. Case 0 hands a ContextScope and a set-name screen to BuildersKt.c. Case 1 clears a text
 * state and then calls a follow-up callback. Case 2 and the default leave a screen, either by
 * popping its navigation stack or by dismissing a fullscreen dialog. The two captured objects are
 * cast inside each case, so the caller must supply the types the chosen case expects, or invoke
 * throws a ClassCastException.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class DeviceInstallActionHandler implements Function0 {
    public final int classId;
    // Meaning of both captured values depends on classId
    public final Object $first;
    public final Object $second;

    public DeviceInstallActionHandler(final int classId, final Object first, final Object second) {
        this.classId = classId;
        this.$first = first;
        this.$second = second;
    }

    /**
     * Builds the default case, since classId 3 matches no numbered case. Here $first gets the
     * dialog presenter and $second the screen, which is the reverse of case 2.
     */
    public DeviceInstallActionHandler(final DeviceInstallSetNameScreen screen, final FullscreenDialogPresenter dialogPresenter) {
        this.classId = 3;
        this.$second = screen;
        this.$first = dialogPresenter;
    }

    @Override
    public final Object invoke() {
        final int classId = this.classId;
        switch (classId) {
            case 0: {
                BuildersKt.c((ContextScope)this.$first, null, null, new DeviceInstallSetNameScreen$Content$7$1$1$1$1((DeviceInstallSetNameScreen)this.$second, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                ((ParcelableSnapshotMutableState)this.$first).setValue("");
                ((Function0)this.$second).invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                final DeviceInstallMountingInstructionsScreen deviceInstallMountingInstructionsScreen = (DeviceInstallMountingInstructionsScreen)this.$first;
                // Pops back to the previous screen when the name can still be edited or setup is
                // complete. Only when neither holds is the dialog dismissed.
                if ((Boolean)deviceInstallMountingInstructionsScreen.installModel.nameEditable.getValue() || deviceInstallMountingInstructionsScreen.installModel.isSetupComplete()) {
                    deviceInstallMountingInstructionsScreen.navigationStack.pop();
                } else {
                    ((FullscreenDialogPresenter)this.$second).dismiss();
                }
                return Unit.INSTANCE;
            }
            default: {
                final DeviceInstallSetNameScreen $screen = (DeviceInstallSetNameScreen)this.$second;
                // Uses the opposite rule to case 2: a finished setup dismisses the dialog,
                // otherwise the stack is popped.
                if ($screen.installModel.isSetupComplete()) {
                    ((FullscreenDialogPresenter)this.$first).dismiss();
                } else {
                    $screen.navigationStack.pop();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
