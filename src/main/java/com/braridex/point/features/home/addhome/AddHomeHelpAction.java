/*
 * Keeps either a URI handler or a bottom-sheet presenter in one untyped field. Kind 0 opens the
 * help URL of the backend environment, and any other kind dismisses the sheet. The field's type
 * must match the kind or the cast throws. AddHomeStepAction builds kind 1 with a presenter.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddHomeHelpAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final Object target;

    public AddHomeHelpAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The environment is looked up on every invoke, so each tap uses the environment
                // configured at that moment.
                String helpUrl = BackendEnvironmentConfigurationManager.getEnvironment().helpUrl;
                ((UriHandler) this.target).openUri(helpUrl);
                return Unit.INSTANCE;
            default:
                ((BottomSheetDialogPresenter) this.target).dismiss();
                return Unit.INSTANCE;
        }
    }
}
