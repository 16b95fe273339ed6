/*
 * Opens the guest alert editor for one of three warning levels of the shown noise preset: kind 0
 * uses FIRST, kind 1 SECOND, and any other kind THIRD. Apart from the level, each branch builds
 * the same PresetsNoiseGuestAlertScreen from the details screen's organization id, the preset's
 * id, the preset itself, the configuration helper and the navigation stack. It then pushes that
 * screen onto the same stack.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Typed as Function0 of Unit, so invoke returns Unit directly rather than Object.
 */
public final class PresetsNoiseDetailsGuestAlertAction implements Function0<Unit> {
    public final int kind;
    public final PresetsNoiseDetailsScreen screen;
    public final DisturbanceMonitoringConfigurationHelper helper;

    public PresetsNoiseDetailsGuestAlertAction(PresetsNoiseDetailsScreen presetsNoiseDetailsScreen, DisturbanceMonitoringConfigurationHelper disturbanceMonitoringConfigurationHelper, int kind) {
        this.kind = kind;
        this.screen = presetsNoiseDetailsScreen;
        this.helper = disturbanceMonitoringConfigurationHelper;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                PresetsNoiseDetailsScreen presetsNoiseDetailsScreen = this.screen;
                // getPreset is cast to NoisePreset; a preset of another type fails here before
                // anything is pushed.
                NoisePreset noisePreset = (NoisePreset) presetsNoiseDetailsScreen.getPreset();
                DisturbanceMonitoringConfigurationHelper disturbanceMonitoringConfigurationHelper = this.helper;
                // The new screen receives the same navigation stack it is pushed onto, so it and
                // the details screen share one stack.
                presetsNoiseDetailsScreen.getNavigationStack().push(new PresetsNoiseGuestAlertScreen(presetsNoiseDetailsScreen.getOrganizationId(), noisePreset.getId(), noisePreset, NoiseMonitoringWarningLevel.FIRST, disturbanceMonitoringConfigurationHelper, this.screen.getNavigationStack()));
                return Unit.INSTANCE;
            case 1:
                PresetsNoiseDetailsScreen presetsNoiseDetailsScreen2 = this.screen;
                NoisePreset noisePreset2 = (NoisePreset) presetsNoiseDetailsScreen2.getPreset();
                DisturbanceMonitoringConfigurationHelper disturbanceMonitoringConfigurationHelper2 = this.helper;
                presetsNoiseDetailsScreen2.getNavigationStack().push(new PresetsNoiseGuestAlertScreen(presetsNoiseDetailsScreen2.getOrganizationId(), noisePreset2.getId(), noisePreset2, NoiseMonitoringWarningLevel.SECOND, disturbanceMonitoringConfigurationHelper2, this.screen.getNavigationStack()));
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 selects THIRD, so an out-of-range kind still opens an
            // editor instead of failing.
            default:
                PresetsNoiseDetailsScreen presetsNoiseDetailsScreen3 = this.screen;
                NoisePreset noisePreset3 = (NoisePreset) presetsNoiseDetailsScreen3.getPreset();
                DisturbanceMonitoringConfigurationHelper disturbanceMonitoringConfigurationHelper3 = this.helper;
                presetsNoiseDetailsScreen3.getNavigationStack().push(new PresetsNoiseGuestAlertScreen(presetsNoiseDetailsScreen3.getOrganizationId(), noisePreset3.getId(), noisePreset3, NoiseMonitoringWarningLevel.THIRD, disturbanceMonitoringConfigurationHelper3, this.screen.getNavigationStack()));
                return Unit.INSTANCE;
        }
    }
}
