/*
 * Turns a choice in the update-plan dialog into a PremiumFeatureDialogAction, chosen by the index
 * fixed at construction, and sends it through the dialog's action relay. As a Kotlin Function0 it
 * runs through invoke() and returns Unit.INSTANCE, the value Kotlin expects from a lambda with no
 * result.
 */
package com.braridex.point.custom.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdatePlanDialogCallback implements Function0 {
    public final int index;
    public final UpdatePlanDialog dialog;

    public UpdatePlanDialogCallback(UpdatePlanDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // index 0 cancels, any other index asks to read more
        switch (index) {
            case 0:
                dialog.getActionRelay().accept(PremiumFeatureDialogAction.CANCEL);
                return Unit.INSTANCE;
            default:
                dialog.getActionRelay().accept(PremiumFeatureDialogAction.READ_MORE);
                return Unit.INSTANCE;
        }
    }
}
