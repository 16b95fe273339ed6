/*
 * Handles the new-link screen. Kind 0 ends the flow with null, and any other kind opens the
 * integration entity-selection dialog on the screen's navigation stack. The dialog is built from
 * the organization id, the current integration, the API service and the screen's selected-entity
 * state object, and is tagged with the source string "create_home".
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.datamodels.integrations.Integration;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkEntitySelectionDialog;
import com.braridex.point.restservices.MinutApiService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddHomeNewLinkAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final AddHomeNewLinkScreen screen;

    public AddHomeNewLinkAction(AddHomeNewLinkScreen addHomeNewLinkScreen, int i) {
        this.kind = i;
        this.screen = addHomeNewLinkScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.screen.closeCallback.invoke((Object) null);
                return Unit.INSTANCE;
            default:
                AddHomeNewLinkScreen addHomeNewLinkScreen = this.screen;
                Integration currentIntegration = addHomeNewLinkScreen.getCurrentIntegration();
                ParcelableSnapshotMutableState mutableState = addHomeNewLinkScreen.getSelectedEntity();
                String str = addHomeNewLinkScreen.getOrganizationId();
                NavigationStack navigationStack = addHomeNewLinkScreen.getNavigationStack();
                MinutApiService api = addHomeNewLinkScreen.api;
                // The state object itself is passed, not its current value, so this screen and the
                // dialog hold the same selected-entity holder.
                navigationStack.push(new IntegrationAddLinkEntitySelectionDialog(navigationStack, str, currentIntegration, api, mutableState, "create_home"));
                return Unit.INSTANCE;
        }
    }
}
