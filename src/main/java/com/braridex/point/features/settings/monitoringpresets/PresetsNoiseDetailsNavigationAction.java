/*
 * Navigation for the noise preset details screen. Kind 0 pops it off its stack to go back. Any
 * other kind pushes PresetsNoiseQuietHoursScreen for the current preset onto the same stack and
 * hands that screen the stack as well.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.datamodels.NoisePreset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PresetsNoiseDetailsNavigationAction implements Function0<Unit> {
    public final int kind;
    public final PresetsNoiseDetailsScreen screen;

    public PresetsNoiseDetailsNavigationAction(PresetsNoiseDetailsScreen presetsNoiseDetailsScreen, int kind) {
        this.kind = kind;
        this.screen = presetsNoiseDetailsScreen;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.screen.getNavigationStack().pop();
                return Unit.INSTANCE;
            default:
                PresetsNoiseDetailsScreen presetsNoiseDetailsScreen = this.screen;
                // The preset is cast to NoisePreset; both its id and the object itself go to the
                // quiet hours screen.
                NoisePreset noisePreset = (NoisePreset) presetsNoiseDetailsScreen.getPreset();
                this.screen.getNavigationStack().push(new PresetsNoiseQuietHoursScreen(presetsNoiseDetailsScreen.getOrganizationId(), noisePreset.getId(), noisePreset, this.screen.getNavigationStack()));
                return Unit.INSTANCE;
        }
    }
}
