/*
 * Wraps one of two no-argument actions on an IntegrationAddLinkEntitySelectionDialog, chosen by
 * classId. With 0 it pops the dialog's navigation stack and returns Unit. With any other value it
 * returns a value reached from the TextFieldValue in the dialog's searchQuery state.
 */
package com.braridex.point.features.settings.integrations.addlink;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationAddLinkBackOrTextLength implements Function0 {
    public final int classId;
    public final IntegrationAddLinkEntitySelectionDialog dialog;

    public IntegrationAddLinkBackOrTextLength(IntegrationAddLinkEntitySelectionDialog integrationAddLinkEntitySelectionDialog, int i) {
        this.classId = i;
        this.dialog = integrationAddLinkEntitySelectionDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.dialog.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                return ((TextFieldValue) this.dialog.searchQuery.getValue()).a.n;
        }
    }
}
