/*
 * Two actions for the noise preset details screen. Kind 0 opens PresetsNoiseEditScreen in a
 * fullscreen dialog for the current preset and passes it a new kind 1 instance of this class as a
 * callback. Kind 1 pops the details screen from the navigation stack and then dismisses the
 * dialog.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.settings.callassist.DismissDialogAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresetsNoiseDetailsEditAction implements Function0 {
    public final int kind;
    public final PresetsNoiseDetailsScreen screen;
    public final FullscreenDialogPresenter presenter;

    public PresetsNoiseDetailsEditAction(PresetsNoiseDetailsScreen presetsNoiseDetailsScreen, FullscreenDialogPresenter fullscreenDialogPresenter, int kind) {
        this.kind = kind;
        this.screen = presetsNoiseDetailsScreen;
        this.presenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PresetsNoiseDetailsScreen presetsNoiseDetailsScreen = this.screen;
                NoisePreset noisePreset = (NoisePreset) presetsNoiseDetailsScreen.getPreset();
                // The edit screen's boolean is true only when the preset has more than zero homes:
                // 3 homes gives true, 0 gives false. getPreset is cast to NoisePreset, so another
                // type throws before the dialog shows.
                this.presenter.show(new PresetsNoiseEditScreen(presetsNoiseDetailsScreen.getOrganizationId(), presetsNoiseDetailsScreen.getProfileId(), noisePreset, presetsNoiseDetailsScreen.getPresetIndex(), noisePreset.getNumberOfHomes() > 0, new DismissDialogAction(this.presenter, 3), new PresetsNoiseDetailsEditAction(presetsNoiseDetailsScreen, this.presenter, 1)), null);
                return Unit.INSTANCE;
            default:
                // The details screen is popped before the dialog is dismissed, so this path
                // removes both.
                this.screen.getNavigationStack().pop();
                this.presenter.dismiss();
                return Unit.INSTANCE;
        }
    }
}
