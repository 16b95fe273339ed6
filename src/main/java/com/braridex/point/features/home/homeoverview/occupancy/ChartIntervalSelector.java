/*
 * Serves as a click callback that asks for one fixed chart interval, chosen by the variant. It
 * reports that interval through onIntervalSelected only when it differs from the interval already
 * selected.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import com.braridex.point.features.devices.devicedetails.ChartDateInterval;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChartIntervalSelector implements Function0 {
    /**
     * Maps 0 to DAY, 1 to WEEK, 2 to MONTH and any other value to YEAR.
     */
    public final int variant;
    /**
     * The interval current when this callback was built; the field is final, so a new instance is
     * needed after the selection changes.
     */
    public final ChartDateInterval selectedInterval;
    public final Function1 onIntervalSelected;

    public ChartIntervalSelector(ChartDateInterval selectedInterval, Function1 onIntervalSelected, int variant) {
        this.variant = variant;
        this.selectedInterval = selectedInterval;
        this.onIntervalSelected = onIntervalSelected;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ChartDateInterval dayInterval = ChartDateInterval.DAY;
                // Skips the callback for a repeated tap: with selectedInterval DAY, variant 0 does
                // nothing, while variant 2 on the same instance invokes onIntervalSelected with
                // MONTH.
                if (this.selectedInterval != dayInterval) {
                    this.onIntervalSelected.invoke(dayInterval);
                }
                return Unit.INSTANCE;
            case 1:
                ChartDateInterval weekInterval = ChartDateInterval.WEEK;
                if (this.selectedInterval != weekInterval) {
                    this.onIntervalSelected.invoke(weekInterval);
                }
                return Unit.INSTANCE;
            case 2:
                ChartDateInterval monthInterval = ChartDateInterval.MONTH;
                if (this.selectedInterval != monthInterval) {
                    this.onIntervalSelected.invoke(monthInterval);
                }
                return Unit.INSTANCE;
            default:
                ChartDateInterval yearInterval = ChartDateInterval.YEAR;
                if (this.selectedInterval != yearInterval) {
                    this.onIntervalSelected.invoke(yearInterval);
                }
                return Unit.INSTANCE;
        }
    }
}
