/*
 * Dispatches one of three composable bodies on the kind code fixed at construction: 0 draws
 * HomesListEmptyState with the captured target as its Function0, 1 composes the target as a
 * HomesListScreen, and any other value composes it as a PurchaseTypeSheet. The one Object field
 * holds whichever target the kind needs, so kind and target must be paired when the object is
 * built.
 */
package com.braridex.point.features.home.homeslist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomesListContentLambda implements Function2 {
    /**
     * Its runtime type must match the kind or the cast in invoke throws ClassCastException; for
     * example kind 1 with a PurchaseTypeSheet fails.
     */
    final /* synthetic */ Object $tmp0;
    public final /* synthetic */ int kind;

    public /* synthetic */ HomesListContentLambda(Object target, int changed, int kind) {
        this.kind = kind;
        this.$tmp0 = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                HomesListEmptyStateKt.HomesListEmptyState((Function0) this.$tmp0, composer, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ((HomesListScreen) this.$tmp0).compose(RecomposeScopeImplKt.a(1), composer2);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1, including negative values, lands here.
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                ((PurchaseTypeSheet) this.$tmp0).compose(RecomposeScopeImplKt.a(1), composer3);
                return Unit.INSTANCE;
        }
    }
}
