/*
 * Records an add-link click for the screen's integration, then opens the add-home-link flow
 * through the captured dialog presenter. The integration name is read on each invoke and sent to
 * analytics with the fixed source "integration_page". Only after that is showAddHomeLink called,
 * so the event is already logged if showing the flow throws.
 */
package com.braridex.point.features.settings.integrations;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.managers.analytics.IntegrationAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationDetailsTrackedAction implements Function0 {
    public final int classId;
    public final IntegrationDetailsScreen screen;
    /**
     * The analytics manager and presenter are fixed at construction, while the screen's
     * integration field is read again on every invoke.
     */
    public final AnalyticsManager $analyticsManager;
    public final FullscreenDialogPresenter $dialogPresenter;

    public IntegrationDetailsTrackedAction(IntegrationDetailsScreen integrationDetailsScreen, AnalyticsManager analyticsManager, FullscreenDialogPresenter fullscreenDialogPresenter, int i) {
        this.classId = i;
        this.screen = integrationDetailsScreen;
        this.$analyticsManager = analyticsManager;
        this.$dialogPresenter = fullscreenDialogPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches run the same steps, so the result does not depend on classId.
        switch (this.classId) {
            case 0:
                String name = this.screen.integration.getName();
                IntegrationAnalytics.DefaultImpls.trackAddLinkClicked(this.$analyticsManager, name, "integration_page");
                this.screen.showAddHomeLink(this.$dialogPresenter);
                return Unit.INSTANCE;
            default:
                String name3 = this.screen.integration.getName();
                IntegrationAnalytics.DefaultImpls.trackAddLinkClicked(this.$analyticsManager, name3, "integration_page");
                this.screen.showAddHomeLink(this.$dialogPresenter);
                return Unit.INSTANCE;
        }
    }
}
