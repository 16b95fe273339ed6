/*
 * Kotlin no-argument lambda bound to an InstallIntroFragment. A selector of 0 returns the
 * fragment's W() result, and any other selector starts the fragment's location permission check
 * and returns Unit.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class InstallIntroFragmentLambda
implements Function0 {
    public final InstallIntroFragment $receiver;
    public final int arity;

    public InstallIntroFragmentLambda(InstallIntroFragment installIntroFragment, int n) {
        this.arity = n;
        this.$receiver = installIntroFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.arity;
        InstallIntroFragment object = this.$receiver;
        switch (n) {
            default: {
                object.checkLocationPermission();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        KProperty[] properties = InstallIntroFragment.bindingProperties;
        // This branch returns W()'s own value instead of Unit.INSTANCE.
        return object.W();
    }
}
