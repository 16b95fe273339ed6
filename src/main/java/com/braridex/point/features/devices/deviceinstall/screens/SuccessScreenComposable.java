/*
 * Replays the success screen body with an LED icon id, device name, message and two colours held
 * as long values. It calls SuccessContent in DeviceInstallSuccessScreenKt with the Composer given
 * to invoke.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SuccessScreenComposable implements Function2 {
    public final int $ledIcon;
    public final String $deviceName;
    public final String $message;
    public final long $topColor$inlined;
    public final long $bottomColor$inlined;
    /**
     * Unlike the other replay classes, this one keeps the incoming changed flags and reuses them
     * on each invoke.
     */
    public final int $$changed;

    public SuccessScreenComposable(final int ledIcon, final String deviceName, final String message, final long topColor$inlined, final long bottomColor$inlined, final int changed) {
        this.$ledIcon = ledIcon;
        this.$deviceName = deviceName;
        this.$message = message;
        this.$topColor$inlined = topColor$inlined;
        this.$bottomColor$inlined = bottomColor$inlined;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The low bit is forced on: stored flags of 6 become 6 | 1 = 7, and a value that is
        // already odd is unchanged.
        DeviceInstallSuccessScreenKt.SuccessContent(this.$ledIcon, this.$deviceName, this.$message, this.$topColor$inlined, this.$bottomColor$inlined, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 0x1));
        return Unit.INSTANCE;
    }
}
