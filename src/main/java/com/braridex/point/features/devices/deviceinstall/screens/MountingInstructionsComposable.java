/*
 * Replays a row built from two int resource ids, a title and its instructions. classId 0 calls
 * InstructionRow of the mounting instructions screen, and any other value calls
 * MountingInstructionRow of InstallWhereToMountAmarilloFragmentKt.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.wififlow.InstallWhereToMountAmarilloFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MountingInstructionsComposable implements Function2 {
    public final int classId;
    public final int $titleRes;
    public final int $instructionsRes;

    public MountingInstructionsComposable(final int titleRes, final int instructionsRes, final int changed, final int classId) {
        this.classId = classId;
        this.$titleRes = titleRes;
        this.$instructionsRes = instructionsRes;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int classId = this.classId;
        // The cast and the Number read happen before the switch, so both branches share one
        // Composer. A first argument that is not a Composer fails before either row function is
        // called.
        final Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        switch (classId) {
            case 0: {
                DeviceInstallMountingInstructionsScreenKt.InstructionRow(this.$titleRes, this.$instructionsRes, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                InstallWhereToMountAmarilloFragmentKt.MountingInstructionRow(this.$titleRes, this.$instructionsRes, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
