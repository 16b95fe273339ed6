/*
 * Draws a homes-list item composable chosen by the kind code: 0 calls
 * HomesListScreenKt.HomeStatusRow and any other value calls HomesListScreenKt.HomesListItem, both
 * with the captured item model and click action. The same two captured values serve either body,
 * so one class covers both the status row and the full list item.
 */
package com.braridex.point.features.home.homeslist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomesListItemLambda implements Function2 {
    final /* synthetic */ HomesListItemModel $item;
    final /* synthetic */ Function0 $onItemClick;
    /**
     * Set once in the constructor; kinds such as 2 or -1 behave exactly like 1.
     */
    public final /* synthetic */ int kind;

    public /* synthetic */ HomesListItemLambda(HomesListItemModel homesListItemModel, Function0 function0, int changed, int kind) {
        this.kind = kind;
        this.$item = homesListItemModel;
        this.$onItemClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                HomesListScreenKt.HomeStatusRow(this.$item, this.$onItemClick, composer, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                HomesListScreenKt.HomesListItem(this.$item, this.$onItemClick, composer2, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
        }
    }
}
