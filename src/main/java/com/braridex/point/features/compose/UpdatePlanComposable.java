/*
 * Two-argument function that takes a Composer and a boxed changed Integer and re-renders either
 * UpgradePlanDialog or IntegrationLinkHomePickerRow from stored arguments. Types 0 and 1 make the
 * same UpgradePlanDialog call with a view model, a state, a title and primary action text; type 2
 * and any other value call IntegrationLinkHomePickerRow with three strings and a click action.
 * Both paths pass the stored $$default mask and flags from $$changed with its lowest bit set.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.settings.integrations.IntegrationLinkHomePickerRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpdatePlanComposable implements Function2 {
    // Selects which composable invoke() renders
    public final int $$composableType;
    /**
     * Holds the UpgradePlanDialogViewModel for types 0 and 1 but the third string for type 2.
     */
    public final Object $first;
    /**
     * Holds the MutableState for types 0 and 1 but the click action for type 2.
     */
    public final Object $second;
    /**
     * For type 2 this field and $primaryActionText carry the row's first and second strings.
     */
    public final String $title;
    public final String $primaryActionText;
    public final int $$changed;
    public final int $$default;

    /**
     * The type comes from aritya and must be 0 or 1 for the dialog, since any other value reaches
     * the row branch, which casts the view model to String and throws ClassCastException.
     */
    public UpdatePlanComposable(UpgradePlanDialogViewModel p0, MutableState p1, String p2, String p3, int p4, int p5, int aritya) {
        $$composableType = aritya;
        this.$first = p0;
        this.$second = p1;
        this.$title = p2;
        this.$primaryActionText = p3;
        this.$$changed = p4;
        this.$$default = p5;
    }

    /**
     * Fixes type 2; p0 and p1 fill $title and $primaryActionText, p2 goes to $first and p3 to
     * $second.
     */
    public UpdatePlanComposable(String p0, String p1, String p2, Function0 p3, int p4, int p5) {
        $$composableType = 2;
        this.$title = p0;
        this.$primaryActionText = p1;
        this.$first = p2;
        this.$second = p3;
        this.$$changed = p4;
        this.$$default = p5;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch ($$composableType) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // A stored 4 becomes 5 after OR-ing 1, and that value then passes through
                // updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String title = this.$title;
                String primaryActionText = this.$primaryActionText;
                int defaults = this.$$default;
                UpdatePlanDialogKt.UpgradePlanDialog((UpgradePlanDialogViewModel) this.$first, (MutableState) this.$second,
                        title, primaryActionText, composer, changed, defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                String title = this.$title;
                String primaryActionText = this.$primaryActionText;
                int defaults = this.$$default;
                UpdatePlanDialogKt.UpgradePlanDialog((UpgradePlanDialogViewModel) this.$first, (MutableState) this.$second,
                        title, primaryActionText, composer, changed, defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function0 onClick = (Function0) this.$second;
                int defaults = this.$$default;
                IntegrationLinkHomePickerRowKt.IntegrationLinkHomePickerRow(this.$title, this.$primaryActionText,
                        (String) this.$first, onClick, composer, changed, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
