/*
 * Supplies one of the model's two values on demand. Selector 0 returns the flags from its flags
 * source, and any other value returns the settings from its settings source, fetched anew on every
 * invoke.
 */
package com.braridex.point.managers;

import kotlin.jvm.functions.Function0;

public final class FeatureAvailabilityLoader implements Function0 {
    public final int classId;
    public final FeatureAvailabilityModel model;

    public FeatureAvailabilityLoader(FeatureAvailabilityModel featureAvailabilityModel, int i) {
        this.classId = i;
        this.model = featureAvailabilityModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return this.model.flagsSource.getFlags();
            default:
                return this.model.settingsSource.getSettings();
        }
    }
}
