/*
 * Replays DisturbanceMonitoringChart with the captured device, calendar, flag, handler and text,
 * when Compose invokes it with a Composer and an Integer. It keeps the caller's changed flags, and
 * both variant branches make the same call.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.managers.device.Device;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DisturbanceMonitoringChartLambda implements Function2 {
    public final int variant;
    public final Device device;
    public final Calendar calendar;
    public final boolean flag;
    public final Function3 handler;
    public final String text;
    public final int changedFlags;

    /**
     * The first int is stored as changedFlags and the second as variant.
     */
    public DisturbanceMonitoringChartLambda(Device device, Calendar calendar, boolean z, Function3 function3, String str, int i, int i2) {
        this.variant = i2;
        this.device = device;
        this.calendar = calendar;
        this.flag = z;
        this.handler = function3;
        this.text = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 is ORed in before updating: stored flags 4 become 5, while 5 stays 5.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DisturbanceMonitoringChartKt.DisturbanceMonitoringChart(this.device, this.calendar, this.flag, this.handler, this.text, (Composer) obj, changed);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DisturbanceMonitoringChartKt.DisturbanceMonitoringChart(this.device, this.calendar, this.flag, this.handler, this.text, (Composer) obj, changed2);
                return Unit.INSTANCE;
        }
    }
}
