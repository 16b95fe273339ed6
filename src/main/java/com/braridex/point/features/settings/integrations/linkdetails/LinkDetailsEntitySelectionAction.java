/*
 * Wraps one of two no-argument callbacks for the entity selection dialog, chosen by kind. Kind 0
 * closes the dialog through its onClose callback and returns Unit. Any other kind returns the
 * dialog's current filter text as a plain string.
 */
package com.braridex.point.features.settings.integrations.linkdetails;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LinkDetailsEntitySelectionAction implements Function0 {
    public final int kind;
    public final IntegrationLinkDetailsEntitySelectionDialog dialog;

    public LinkDetailsEntitySelectionAction(IntegrationLinkDetailsEntitySelectionDialog integrationLinkDetailsEntitySelectionDialog, int kind) {
        this.kind = kind;
        this.dialog = integrationLinkDetailsEntitySelectionDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Passing null to onClose reports that no entity is chosen.
                this.dialog.getOnClose().invoke(null);
                return Unit.INSTANCE;
            default:
                // Reads the filter field's current TextFieldValue and returns only its text,
                // leaving out the selection and any styling.
                return ((TextFieldValue) this.dialog.getFilterText().getValue()).getAnnotatedString().getText();
        }
    }
}
