/*
 * Wraps one of two no-argument actions chosen by kind: 0 dismisses the captured
 * BottomSheetDialogPresenter through dismiss2, and any other value runs the captured
 * PurchaseTypeSheet's unitAndDeviceAction.
 */
package com.braridex.point.features.home.homeslist;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomesListPresenterAction implements Function0 {
    /**
     * Holds the presenter or the sheet; a mismatch with kind makes the cast in invoke throw.
     */
    final /* synthetic */ Object $tmp0;
    public final /* synthetic */ int kind;

    public /* synthetic */ HomesListPresenterAction(Object target, int kind) {
        this.kind = kind;
        this.$tmp0 = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((BottomSheetDialogPresenter) this.$tmp0).dismiss2();
                return Unit.INSTANCE;
            default:
                ((PurchaseTypeSheet) this.$tmp0).unitAndDeviceAction.invoke();
                return Unit.INSTANCE;
        }
    }
}
