/*
 * Replays one of six text composables for a stored string, chosen by caseId: 0 TitleBadge, 1
 * errorTextBox, 2 SmallWarning, 3 TapToAddOnboardingText, 4 WarningTextBox, and any other value
 * ProblemItem. Every branch passes the text, the Composer from invoke and flags built from the
 * same constant through updateChangedFlags.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.home.homeoverview.HomeUnmonitoredHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WarningTextSwitchLambda implements Function2 {
    public final int caseId;
    public final String text;
    /**
     * Only text and caseId are stored; flags in invoke come from a constant instead of the changed
     * argument.
     */
    public WarningTextSwitchLambda(String text, int changed, int caseId) {
        this.caseId = caseId;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int caseId = this.caseId;
        String text = this.text;
        // Example: caseId 3 shows TapToAddOnboardingText; 6 or -1 fall through to ProblemItem.
        switch (caseId) {
            case 0:
                int badgeFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                BadgesKt.TitleBadge(text, composer, badgeFlags);
                return Unit.INSTANCE;
            case 1:
                int errorFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ErrorTextBoxKt.errorTextBox(text, composer, errorFlags);
                return Unit.INSTANCE;
            case 2:
                int smallWarningFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                SmallWarningKt.SmallWarning(text, composer, smallWarningFlags);
                return Unit.INSTANCE;
            case 3:
                int tapToAddFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                TapToAddOnboardingTextKt.TapToAddOnboardingText(text, composer, tapToAddFlags);
                return Unit.INSTANCE;
            case 4:
                int warningFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                WarningTextBoxKt.WarningTextBox(text, composer, warningFlags);
                return Unit.INSTANCE;
            default:
                int problemFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // ProblemItem lives in a different package from the other callees but takes the
                // same text, composer and flags.
                HomeUnmonitoredHeaderKt.ProblemItem(text, composer, problemFlags);
                return Unit.INSTANCE;
        }
    }
}
