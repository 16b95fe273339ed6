/*
 * Captures the arguments of a settings composable so Compose can run it again as a Function2 of a
 * Composer and an Integer. Kind 0 calls HumiditySettingsScreen and any other kind calls
 * TemperatureSettingsRow. Both get the same label, number, state, text and snapshot state.
 */
package com.braridex.point.features.devices.devicedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsFieldComposable implements Function2 {
    // Selects whether the humidity or the temperature composable is recomposed.
    public final int kind;
    public final String label;
    public final int number;
    public final MutableState state;
    public final String text;
    public final ParcelableSnapshotMutableState snapshotState;

    /**
     * kind is taken from the last argument, i3.
     */
    public SettingsFieldComposable(String label, int number, MutableState state, String text, ParcelableSnapshotMutableState snapshotState, int i2, int i3) {
        this.kind = i3;
        this.label = label;
        this.number = number;
        this.state = state;
        this.text = text;
        this.snapshotState = snapshotState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The fields are copied to locals first, so both branches pass identical values.
        ParcelableSnapshotMutableState snapshotState = this.snapshotState;
        String text = this.text;
        MutableState state = this.state;
        String label = this.label;
        int number = this.number;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The flags come from updateChangedFlags on the constant 385, the same in both
                // branches, whatever integer the caller passes.
                int flags = RecomposeScopeImplKt.updateChangedFlags(385);
                DeviceHumiditySettingsScreenKt.HumiditySettingsScreen(label, number, state, text, snapshotState, composer, flags);
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(385);
                DeviceTemperatureSettingsScreenKt.TemperatureSettingsRow(label, number, state, text, snapshotState, composer, flags);
                return unit;
            }
        }
    }
}
