/*
 * Captures the arguments of a humidity or temperature value field so it can be recomposed as a
 * Function2 of a Composer and an Integer. Kind 0 calls HumidityValueField and any other kind calls
 * TemperatureTextField. Both get the number, state, text, snapshot state and flags built from the
 * stored changedFlags.
 */
package com.braridex.point.features.devices.devicedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsSectionComposable implements Function2 {
    // Selects whether the humidity or the temperature composable is recomposed.
    public final int kind;
    public final int number;
    public final MutableState state;
    public final String text;
    public final ParcelableSnapshotMutableState snapshotState;
    /**
     * The changed flags from the original call; invoke ORs in 1 before passing them to
     * updateChangedFlags.
     */
    public final int changedFlags;

    public SettingsSectionComposable(int number, MutableState state, String text, ParcelableSnapshotMutableState snapshotState, int changedFlags, int i3) {
        this.kind = i3;
        this.number = number;
        this.state = state;
        this.text = text;
        this.snapshotState = snapshotState;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        MutableState state;
        ParcelableSnapshotMutableState snapshotState;
        String text;
        int number;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: stored changedFlags 6 becomes 7 before updateChangedFlags, while an odd
                // value such as 7 stays 7.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                state = this.state;
                snapshotState = this.snapshotState;
                text = this.text;
                number = this.number;
                // The arguments go in the order number, state, text, snapshot state, composer,
                // flags; unlike SettingsFieldComposable, no label is passed.
                DeviceHumiditySettingsScreenKt.HumidityValueField(number, state, text, snapshotState, composer, flags);
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                state = this.state;
                snapshotState = this.snapshotState;
                text = this.text;
                number = this.number;
                DeviceTemperatureSettingsScreenKt.TemperatureTextField(number, state, text, snapshotState, composer, flags);
                return unit;
            }
        }
    }
}
