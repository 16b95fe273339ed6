/*
 * Restart lambda for composables that take only a click callback, picked by caseIndex. Cases 0 to
 * 5 call the ButtonsKt AppBar composables, 6 the list load error item and 7 OnDisappear; any other
 * value calls OrganizationSettingsScreen. Each branch passes the captured onClick and a fixed mask
 * of 1, so the lambda stores no flag word.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.lifecycle.OnDisappearKt;
import com.braridex.point.features.organization.OrganizationSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenSectionLambda implements Function2 {
    /**
     * Any value other than 0 to 7, including a negative one, falls to the
     * OrganizationSettingsScreen branch.
     */
    public final int caseIndex;
    /**
     * Passed unchanged to whichever composable the case selects, whether that is a button,
     * OnDisappear or a whole screen.
     */
    public final Function0 onClick;

    /**
     * index is not stored; only caseIndex and onClick reach invoke.
     */
    public ScreenSectionLambda(int index, int caseIndex, Function0 onClick) {
        this.caseIndex = caseIndex;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        switch (caseIndex) {
            case 0: {
                // Every case uses this same fixed mask, since no caller flags are captured.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarAddButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarOverflowButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarMoreButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarCloseButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarSecondaryIconButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ButtonsKt.AppBarDismissButton(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                ListLoadErrorItemKt.listLoadErrorItem(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                OnDisappearKt.OnDisappear(onClick, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> onClick = this.onClick;
                OrganizationSettingsScreenKt.OrganizationSettingsScreen(onClick, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
