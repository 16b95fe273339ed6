/*
 * Wraps one highlight draw of a BarChartContent as a two-argument function over a Composer and a
 * boxed Integer. It keeps the date, value, ranges and changed flags given at construction and
 * forwards them to drawHighlight on each invoke, returning Unit.INSTANCE.
 */
package app.chart.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.chart.DateRange;
import com.braridex.point.features.compose.chart.ValueRange;
import com.braridex.point.features.compose.chart.chartdata.BarChartContent;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HighlightRestartBlock implements Function2 {
    public final Date date;
    public final DateRange dateRange;
    public final BarChartContent content;
    public final long value;
    public final int kind;
    public final ValueRange valueRange;
    /**
     * The caller's changed flags. Invoke passes changed | 1 through updateChangedFlags, so a
     * stored 6 is handed on as 7 and the lowest bit is always set.
     */
    public final int changed;

    public HighlightRestartBlock(BarChartContent content, Date date, long value, DateRange dateRange, ValueRange valueRange, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.date = date;
        this.value = value;
        this.dateRange = dateRange;
        this.valueRange = valueRange;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Kind 0 and every other kind make the same drawHighlight call, so the stored kind does
        // not change what is drawn.
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    this.content.drawHighlight(this.date, this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    this.content.drawHighlight(this.date, this.value, this.dateRange, this.valueRange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
