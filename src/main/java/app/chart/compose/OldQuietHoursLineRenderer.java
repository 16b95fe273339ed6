/*
 * Packs two unrelated redraw calls behind one two-argument function over a Composer and a boxed
 * Integer, chosen by kind. The first constructor stores an OldQuietHoursThresholdLineContent with
 * its value, DateRange and ValueRange, and kinds 0 to 8 call its drawContent. The second
 * constructor stores a String title, a value, a String detail and a Function0, and fixes kind at 9
 * so invoke calls IntegrationsScreenKt.IntegrationRow. The untyped fields are cast back on each
 * call, so their contents must match the constructor that set them.
 */
package app.chart.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.chart.DateRange;
import com.braridex.point.features.compose.chart.ValueRange;
import com.braridex.point.features.compose.chart.chartdata.OldQuietHoursThresholdLineContent;
import com.braridex.point.features.settings.integrations.IntegrationsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OldQuietHoursLineRenderer implements Function2 {
    /**
     * Kinds 0 to 8 take the threshold-line branches; any other value, including the 9 set by the
     * second constructor, takes the IntegrationRow branch.
     */
    public final int kind;
    /**
     * Holds the threshold content or the row's String. The detail and extra fields hold either the
     * DateRange and ValueRange, or the String detail and the Function0, depending on the
     * constructor.
     */
    public final Object subject;
    public final long value;
    public final Object detail;
    public final Object extra;
    /**
     * Under the first constructor these are the changed flags that invoke ORs with 1. Under the
     * second they are passed unchanged as IntegrationRow's last argument.
     */
    public final int flags;

    /**
     * Kind must be 0 to 8. A larger or negative kind falls to the default branch, which casts the
     * content to String and throws ClassCastException.
     */
    public OldQuietHoursLineRenderer(OldQuietHoursThresholdLineContent content, long value, DateRange dateRange, ValueRange valueRange, int flags, int kind) {
        this.kind = kind;
        this.subject = content;
        this.value = value;
        this.detail = dateRange;
        this.extra = valueRange;
        this.flags = flags;
    }

    /**
     * The changed argument is not stored. Only flags is kept, and kind is fixed at 9 regardless of
     * the arguments.
     */
    public OldQuietHoursLineRenderer(String subject, long value, String detail, Function0 extra, int changed, int flags) {
        this.kind = 9;
        this.subject = subject;
        this.value = value;
        this.detail = detail;
        this.extra = extra;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Cases 0 through 8 make the same drawContent call, so within that range the kind value
        // does not change the result.
        switch (this.kind) {
            case 0:
                {
                    // The casts depend on the first constructor. Detail must be a DateRange and
                    // extra a ValueRange, or the call throws ClassCastException.
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    ((OldQuietHoursThresholdLineContent) this.subject).drawContent(this.value, (DateRange) this.detail, (ValueRange) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                    return Unit.INSTANCE;
                }
            // IntegrationRow receives updateChangedFlags(1) as its changed argument and the stored
            // flags as-is. For example, flags 3 arrives as 3, not as 3 | 1.
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    IntegrationsScreenKt.IntegrationRow((String) this.subject, this.value, (String) this.detail, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
