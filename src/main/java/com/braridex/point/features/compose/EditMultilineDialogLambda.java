/*
 * Wraps a single MutableState and, depending on kind, replays either the multiline text dialog or
 * the device name field with it. Every branch derives the changed word the same way, by setting
 * the lowest bit of the stored flags before updateChangedFlags.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallSetNameScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditMultilineDialogLambda implements Function2 {
    public final MutableState state;
    public final int changedFlags;
    /**
     * 0 and 1 both render EditMultilineTextDialog with identical arguments. Any other value, for
     * example 2, renders NameField.
     */
    public final int kind;


    public EditMultilineDialogLambda(MutableState mutableState, int changedFlags, int kind) {
        this.kind = kind;
        this.state = mutableState;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;

        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int changedFlags;
        switch (kind) {
            case 0:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EditMultilineTextDialogKt.EditMultilineTextDialog(
                        this.state,
                        composer,
                        changedFlags);
                return Unit.INSTANCE;

            case 1:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                EditMultilineTextDialogKt.EditMultilineTextDialog(
                        this.state,
                        composer,
                        changedFlags);
                return Unit.INSTANCE;

            default:
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // NameField receives the same state and flag word as the dialog branches; only the
                // composable called differs.
                DeviceInstallSetNameScreenKt.NameField(
                        this.state,
                        composer,
                        changedFlags);
                return Unit.INSTANCE;
        }
    }
}
