/*
 * Confirms the purchase choice held in a Compose state. It first runs the sheet's
 * unitAndDeviceAction, then acts on the selected PurchaseType: JUST_UNIT runs the sheet's
 * rowSelectionCallback, UNIT_AND_DEVICE opens the current backend environment's store URL through
 * the UriHandler, and any other value, including null, does nothing more.
 */
package com.braridex.point.features.home.homeslist;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PurchaseTypeConfirmAction implements Function0<Unit> {
    final /* synthetic */ MutableState $selectedType;
    final /* synthetic */ UriHandler $uriHandler;
    final /* synthetic */ PurchaseTypeSheet this$0;

    public PurchaseTypeConfirmAction(PurchaseTypeSheet purchaseTypeSheet, UriHandler uriHandler, MutableState mutableState) {
        this.this$0 = purchaseTypeSheet;
        this.$uriHandler = uriHandler;
        this.$selectedType = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        PurchaseTypeSheet purchaseTypeSheet = this.this$0;
        // Runs before the branch, so it happens on every confirm, even when no type is selected.
        purchaseTypeSheet.unitAndDeviceAction.invoke();
        if (((PurchaseType) this.$selectedType.getValue()) == PurchaseType.JUST_UNIT) {
            purchaseTypeSheet.rowSelectionCallback.invoke();
        } else if (((PurchaseType) this.$selectedType.getValue()) == PurchaseType.UNIT_AND_DEVICE) {
            this.$uriHandler.openUri(BackendEnvironmentConfigurationManager.INSTANCE.getEnvironment().getStoreUrl());
        }
        return Unit.INSTANCE;
    }
}
