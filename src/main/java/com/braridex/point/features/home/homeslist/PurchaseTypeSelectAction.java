/*
 * Writes a fixed PurchaseType into a selection state when invoked: kind 0 selects UNIT_AND_DEVICE
 * and any other kind selects JUST_UNIT. PurchaseTypeConfirmAction later reads a state of this type
 * to decide what confirming does.
 */
package com.braridex.point.features.home.homeslist;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchaseTypeSelectAction implements Function0 {
    final /* synthetic */ MutableState $selectedType;
    public final /* synthetic */ int kind;

    public /* synthetic */ PurchaseTypeSelectAction(MutableState mutableState, int kind) {
        this.kind = kind;
        this.$selectedType = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$selectedType.setValue(PurchaseType.UNIT_AND_DEVICE);
                return Unit.INSTANCE;
            default:
                this.$selectedType.setValue(PurchaseType.JUST_UNIT);
                return Unit.INSTANCE;
        }
    }
}
