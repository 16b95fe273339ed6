/*
 * Captures every argument of the DeviceDetailsScreen composable so it can run again as a Kotlin
 * Function2 of a Composer and an Integer. Invoking it calls DeviceDetailsScreen with the stored
 * values and freshly computed changed flags.
 */
package com.braridex.point.features.devices.devicedetails;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.chart.DateRange;
import com.braridex.point.utils.SensorType;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeviceDetailsContentComposable implements Function2 {
    public final String deviceId;
    public final Home home;
    public final boolean enabled;
    public final DateRange dateRange;
    public final SensorType sensorType;
    public final Calendar calendar;
    /**
     * Stored as Object but cast back to List on each invoke; the constructor accepts only a List,
     * so the cast holds.
     */
    public final Object entries;
    public final boolean showChart;
    public final boolean showHistory;
    public final Function1 onSelect;

    public DeviceDetailsContentComposable(String deviceId, Home home, boolean enabled, DateRange dateRange, SensorType sensorType, Calendar calendar, List entries, boolean showChart, boolean showHistory, Function1 onSelect, int i) {
        this.deviceId = deviceId;
        this.home = home;
        this.enabled = enabled;
        this.dateRange = dateRange;
        this.sensorType = sensorType;
        this.calendar = calendar;
        this.entries = entries;
        this.showChart = showChart;
        this.showHistory = showHistory;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from updateChangedFlags on the constant 1, not from the caller's integer.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        DeviceDetailsScreenKt.DeviceDetailsScreen(this.deviceId, this.home, this.enabled, this.dateRange, this.sensorType, this.calendar, (List) this.entries, this.showChart, this.showHistory, this.onSelect, composer, flags);
        return Unit.INSTANCE;
    }
}
