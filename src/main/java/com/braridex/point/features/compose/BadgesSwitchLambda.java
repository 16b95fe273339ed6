/*
 * Replays one of two badge composables for a stored text: caseId 0 calls TitleHighlightBadge and
 * any other value calls LabelBadge, each with the stored changed mask, lowest bit set, passed
 * through updateChangedFlags.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgesSwitchLambda implements Function2 {
    /**
     * Selects the callee in invoke; it is fixed at construction, so one instance always replays
     * the same badge.
     */
    public final int caseId;
    public final String text;
    public final int changed;
    public BadgesSwitchLambda(String text, int changed, int caseId) {
        this.caseId = caseId;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int caseId = this.caseId;
        String text = this.text;
        int changed = this.changed;
        // Example: caseId 0 gives TitleHighlightBadge(text, ...); 1, 2 or -1 all fall to the
        // default and give LabelBadge.
        switch (caseId) {
            case 0:
                int highlightFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BadgesKt.TitleHighlightBadge(text, composer, highlightFlags);
                return Unit.INSTANCE;
            default:
                int labelFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BadgesKt.LabelBadge(text, composer, labelFlags);
                return Unit.INSTANCE;
        }
    }
}
