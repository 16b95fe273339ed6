/*
 * Opens the details page for one integration by pushing a new IntegrationDetailsScreen onto the
 * list screen's navigation stack. The new screen shares the list screen's stack, organization id
 * and api, along with its home, linked and broken count data. It also receives the list screen's
 * analyticsProperties, passed through MapsKt.h. Both classId branches build and push the same
 * screen.
 */
package com.braridex.point.features.settings.integrations;

import com.braridex.point.datamodels.integrations.Integration;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class IntegrationsOpenDetailsAction implements Function0 {
    public final int classId;
    public final IntegrationsScreen screen;
    public final Integration $integration;

    public IntegrationsOpenDetailsAction(IntegrationsScreen integrationsScreen, Integration integration, int i) {
        this.classId = i;
        this.screen = integrationsScreen;
        this.$integration = integration;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The screen fields are read when the action is invoked, not when it is
                // constructed, so the pushed screen gets the values the list screen holds at tap
                // time.
                this.screen.navigationStack.push(new IntegrationDetailsScreen(this.screen.navigationStack, this.screen.organizationId, this.$integration, this.screen.homeCount, this.screen.linkedHomeCounts, this.screen.brokenHomeCounts, this.screen.api, MapsKt.h(this.screen.analyticsProperties())));
                return Unit.INSTANCE;
            default:
                this.screen.navigationStack.push(new IntegrationDetailsScreen(this.screen.navigationStack, this.screen.organizationId, this.$integration, this.screen.homeCount, this.screen.linkedHomeCounts, this.screen.brokenHomeCounts, this.screen.api, MapsKt.h(this.screen.analyticsProperties())));
                return Unit.INSTANCE;
        }
    }
}
