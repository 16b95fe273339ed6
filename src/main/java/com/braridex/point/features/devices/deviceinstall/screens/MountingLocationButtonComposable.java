/*
 * Replays a selectable location option with a modifier, label resource, header, subtitle, pressed
 * shape and click callback. classId 0 forwards them to LocationOption of the mounting location
 * screen, and any other classId to SensorLocationOption of InstallSensorLocationFragmentKt. One
 * class therefore serves both location pickers, as long as the two functions keep the same
 * parameter order.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSensorLocationFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MountingLocationButtonComposable implements Function2 {
    public final int classId;
    public final String $header$inlined;
    public final Modifier $modifier;
    public final RoundedCornerShape $pressedShape;
    public final String $subtitle$inlined;
    public final Function0 $onClick;
    public final int $labelRes;

    /**
     * The order modifier, labelRes, header, subtitle, pressedShape, onClick is the order both
     * target functions receive, so keep the three aligned when adding a value.
     */
    public MountingLocationButtonComposable(final Modifier modifier, final int labelRes, final String header, final String subtitle, final RoundedCornerShape pressedShape, final Function0 onClick, final int changed, final int classId) {
        this.classId = classId;
        this.$modifier = modifier;
        this.$labelRes = labelRes;
        this.$header$inlined = header;
        this.$subtitle$inlined = subtitle;
        this.$pressedShape = pressedShape;
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (classId) {
            case 0: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                // Flags are always updateChangedFlags(1) in either branch, independent of the
                // second invoke argument.
                DeviceInstallMountingLocationScreenKt.LocationOption(this.$modifier, this.$labelRes, this.$header$inlined, this.$subtitle$inlined, this.$pressedShape, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                InstallSensorLocationFragmentKt.SensorLocationOption(this.$modifier, this.$labelRes, this.$header$inlined, this.$subtitle$inlined, this.$pressedShape, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
