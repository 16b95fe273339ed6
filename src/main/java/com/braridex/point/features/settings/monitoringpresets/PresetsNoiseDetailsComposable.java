/*
 * Recomposition entry that redraws PresetsNoiseDetails with the organization, preset, navigation
 * stack and feature availability captured at construction. Compose calls invoke with a Composer
 * and an Integer. The incoming integer is unboxed but not passed on; flags from
 * updateChangedFlags(1) go to the composable instead.
 */
package com.braridex.point.features.settings.monitoringpresets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.datamodels.Organization;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.FeatureAvailabilityModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PresetsNoiseDetailsComposable implements Function2 {
    public final Organization organization;
    public final NoisePreset preset;
    public final NavigationStack navigationStack;
    public final FeatureAvailabilityModel featureAvailabilityModel;

    public PresetsNoiseDetailsComposable(Organization organization, NoisePreset noisePreset, NavigationStack navigationStack, FeatureAvailabilityModel featureAvailabilityModel, int changed) {
        this.organization = organization;
        this.preset = noisePreset;
        this.navigationStack = navigationStack;
        this.featureAvailabilityModel = featureAvailabilityModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Composer arrives as the first untyped argument and is cast here; any other object
        // throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        PresetsNoiseDetailsScreenKt.PresetsNoiseDetails(this.organization, this.preset, this.navigationStack, this.featureAvailabilityModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
