/*
 * Replays a button-like element with a stored resource id, text, enabled flag and click callback.
 * classId 0 sends them to ActionButton and any other classId to ActionRow, both in
 * DeviceInstallBluetoothInstallationScreenKt, along with the Composer given to invoke.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IntegerLabelComposable implements Function2 {
    public final int classId;
    public final boolean $isEnabled;
    public final Function0 $onClick;
    public final String $text;
    /**
     * This is a boxed Integer, so the resource id may be null, and it is handed to either target
     * function as it is.
     */
    public final Integer $resId;

    public IntegerLabelComposable(final Integer resId, final String text, final boolean isEnabled, final Function0 onClick, final int changed, final int classId) {
        this.classId = classId;
        this.$resId = resId;
        this.$text = text;
        this.$isEnabled = isEnabled;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (classId) {
            case 0: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                // Both branches pass updateChangedFlags(1) regardless of the incoming second
                // argument, which is only read as a Number.
                DeviceInstallBluetoothInstallationScreenKt.ActionButton(this.$resId, this.$text, this.$isEnabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                DeviceInstallBluetoothInstallationScreenKt.ActionRow(this.$resId, this.$text, this.$isEnabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
