/*
 * Navigation actions for the add-link screen, chosen by classId. With 0 it pops the stack. With 1
 * it pushes a home-selection dialog built from the integration's identifier and the current
 * selectedHome. With any other value it pushes an entity-selection dialog built from the whole
 * integration, the current selectedEntity and the fixed source "integration_page". Both pushed
 * dialogs share the screen's navigation stack, organization id and api.
 */
package com.braridex.point.features.settings.integrations.addlink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationAddLinkNavigationAction implements Function0<Unit> {
    public final int classId;
    public final IntegrationAddLinkScreen screen;

    public IntegrationAddLinkNavigationAction(IntegrationAddLinkScreen integrationAddLinkScreen, int i) {
        this.classId = i;
        this.screen = integrationAddLinkScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.classId) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            case 1:
                this.screen.navigationStack.push(new IntegrationAddLinkHomeSelectionDialog(this.screen.navigationStack, this.screen.organizationId, this.screen.integration.getIdentifier(), this.screen.api, this.screen.selectedHome));
                return Unit.INSTANCE;
            default:
                this.screen.navigationStack.push(new IntegrationAddLinkEntitySelectionDialog(this.screen.navigationStack, this.screen.organizationId, this.screen.integration, this.screen.api, this.screen.selectedEntity, "integration_page"));
                return Unit.INSTANCE;
        }
    }
}
