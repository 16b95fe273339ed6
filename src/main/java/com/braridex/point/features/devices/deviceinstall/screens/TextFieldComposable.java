/*
 * Replays a text input with its text, enabled flag and change callback. classId 0 calls TextInput
 * and any other classId calls TextInputRow, both in DeviceInstallBluetoothInstallationScreenKt.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposable implements Function2 {
    public final int classId;
    public final boolean $enabled;
    public final Function1 $onChange;
    public final String $text;

    public TextFieldComposable(final String text, final boolean enabled, final Function1 onChange, final int changed, final int classId) {
        this.classId = classId;
        this.$text = text;
        this.$enabled = enabled;
        this.$onChange = onChange;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int classId = this.classId;
        // Casting before the switch means both branches share one Composer and read the second
        // argument the same way.
        final Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        switch (classId) {
            case 0: {
                // This branch passes updateChangedFlags(385) while the other passes
                // updateChangedFlags(1), so the two functions receive different flag values even
                // for identical input.
                DeviceInstallBluetoothInstallationScreenKt.TextInput(this.$text, this.$enabled, this.$onChange, composer, RecomposeScopeImplKt.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            default: {
                DeviceInstallBluetoothInstallationScreenKt.TextInputRow(this.$text, this.$enabled, this.$onChange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
