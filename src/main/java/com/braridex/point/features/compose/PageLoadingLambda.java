/*
 * Restart lambda that reruns one of four composables, chosen by caseIndex, from two captured
 * object slots and one boolean. The state and callback slots change type by case. Case 0 passes a
 * MutableState and a composable block to AppBarFilterButton, case 1 a PageLoadingState and a
 * Function0 to PagedListLoadItemsFooter, and case 2 a String and a Function2 to SwitchRow. Any
 * other value passes two Function0s to UpgradePlanDialogContent. The boolean is forwarded in every
 * case.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageLoadingLambda implements Function2 {
    public final int caseIndex;
    public final Object state;
    public final boolean isFirstLoadComplete;
    public final Function callback;

    /**
     * Takes caseIndex from its last argument; index is not stored. Callers must pair the slot
     * types with the case, because invoke casts them without checks.
     */
    public PageLoadingLambda(Object state, boolean isFirstLoadComplete, Function callback, int index, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.isFirstLoadComplete = isFirstLoadComplete;
        this.callback = callback;
    }

    /**
     * Fixes caseIndex at 3, the default branch. It stores content in state and isLoadingMore in
     * callback, which that branch passes on as its second and third arguments.
     */
    public PageLoadingLambda(boolean isFirstLoadComplete, Function0 content, Function0 isLoadingMore, int i) {
        caseIndex = 3;
        this.isFirstLoadComplete = isFirstLoadComplete;
        this.state = content;
        this.callback = isLoadingMore;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        switch (caseIndex) {
            case 0: {
                // This case alone uses the mask 391; the other three pass 1.
                int changed = RecomposeScopeImplKt.updateChangedFlags(391);
                MutableState<Boolean> state = (MutableState) this.state;
                ComposableLambdaImpl block = (ComposableLambdaImpl) this.callback;
                ButtonsKt.AppBarFilterButton(state, isFirstLoadComplete, block, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                boolean templateListState = isFirstLoadComplete;
                Function0<Unit> isLoadingMore = (Function0) this.callback;
                PagedColumnKt.PagedListLoadItemsFooter((PageLoadingState) this.state, templateListState, isLoadingMore, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                boolean checked = isFirstLoadComplete;
                Function2 onBackstage = (Function2) this.callback;
                StandardRowsKt.SwitchRow((String) this.state, checked, onBackstage, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0<Unit> content = (Function0) this.state;
                Function0<Unit> isAnnual = (Function0) this.callback;
                UpdatePlanDialogKt.UpgradePlanDialogContent(isFirstLoadComplete, content, isAnnual, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
