/*
 * Acts as a two-argument function that takes a Composer and a boxed Integer and redraws one of six
 * chart content types through its drawContent, using the stored value, date range and value range.
 * The kind number given at construction decides which class the stored content is cast to, so each
 * content object must be paired with its matching kind. Every call returns Unit.INSTANCE and
 * passes the flags from updateChangedFlags(1) instead of any stored flags.
 */
package app.chart.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.chart.ChartContent;
import com.braridex.point.features.compose.chart.DateRange;
import com.braridex.point.features.compose.chart.ValueRange;
import com.braridex.point.features.compose.chart.chartdata.BarChartContent;
import com.braridex.point.features.compose.chart.chartdata.LineChartContent;
import com.braridex.point.features.compose.chart.chartdata.NoiseThresholdLineContent;
import com.braridex.point.features.compose.chart.chartdata.QuietHoursThresholdLineContent;
import com.braridex.point.features.compose.chart.chartdata.SingleHighlightedValueContent;
import com.braridex.point.features.compose.chart.chartdata.ThresholdLineContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DrawBarsRestartBlock implements Function2 {
    public final DateRange dateRange;
    public final ChartContent content;
    public final long value;
    /**
     * Selects the branch in invoke: 0 bar, 1 line, 2 noise threshold, 3 quiet-hours threshold, 4
     * single highlighted value, and any other number the plain threshold line.
     */
    public final int kind;
    public final ValueRange valueRange;

    /**
     * The changed argument is not kept in a field, so the flags handed to drawContent never depend
     * on it.
     */
    public DrawBarsRestartBlock(ChartContent content, long value, DateRange dateRange, ValueRange valueRange, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.value = value;
        this.dateRange = dateRange;
        this.valueRange = valueRange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch casts content to the class tied to its kind. A mismatch, such as kind 1 with
        // a BarChartContent, throws ClassCastException before anything is drawn.
        switch (this.kind) {
            case 0:
                {
                    // The first argument must be a Composer and the second an Integer. The second
                    // is only unboxed, so a null there throws NullPointerException.
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((BarChartContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((LineChartContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((NoiseThresholdLineContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((QuietHoursThresholdLineContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((SingleHighlightedValueContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            // Reached for kind 5 and for any number outside 0 to 4, negatives included, so every
            // unlisted kind draws a ThresholdLineContent.
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((ThresholdLineContent) this.content).drawContent(this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
        }
    }
}
