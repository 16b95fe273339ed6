/*
 * Turns two member-related to-do clicks into a no-argument function, with the caller's kind
 * choosing between the invitation role picker and the members screen. Both branches follow the
 * same steps. Each logs its analytics event first, then builds a new NavigationStack and pushes a
 * screen that receives that same stack and the organization id. The stack is then presented full
 * screen through the shared dialog presenter. The dialog presenter and the organization id are
 * fixed at construction, so one handler always opens for the same organization.
 */
package com.braridex.point.features.dashboard;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.organization.members.OrganizationInvitationRolePickerScreen;
import com.braridex.point.features.organization.members.OrganizationMembersScreen;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MembersActionHandler implements Function0 {
    // 0 opens the invitation flow, any other value opens the members list.
    public final int kind;
    public final AnalyticsManager analyticsManager;
    public final String organizationId;
    public final FullscreenDialogPresenter dialogPresenter;

    /**
     * The int is stored as given with no range check, so the caller alone decides which branch
     * invoke() takes.
     */
    public MembersActionHandler(AnalyticsManager analyticsManager, String str, FullscreenDialogPresenter fullscreenDialogPresenter, int i) {
        this.kind = i;
        this.analyticsManager = analyticsManager;
        this.organizationId = str;
        this.dialogPresenter = fullscreenDialogPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FullscreenDialogPresenter fullscreenDialogPresenter = this.dialogPresenter;
        String organizationId = this.organizationId;
        AnalyticsManager analyticsManager = this.analyticsManager;
        switch (this.kind) {
            case 0:
                AnalyticsManager analyticsInstance = AnalyticsManager.INSTANCE;
                analyticsManager.trackEvent("To-dos Add Member Clicked", null);
                NavigationStack navigationStack = new NavigationStack();
                // The role picker is given the very stack it is pushed onto, along with the
                // organization id.
                navigationStack.push(new OrganizationInvitationRolePickerScreen(navigationStack, organizationId));
                fullscreenDialogPresenter.show(navigationStack, null);
                break;
            // Every kind except 0 takes this branch, not just 1.
            default:
                AnalyticsManager analyticsInstance2 = AnalyticsManager.INSTANCE;
                analyticsManager.trackEvent("To-dos Review Invites Clicked", null);
                NavigationStack navigationStack2 = new NavigationStack();
                navigationStack2.push(new OrganizationMembersScreen(navigationStack2, organizationId, 504));
                fullscreenDialogPresenter.show(navigationStack2, null);
                break;
        }
        return unit;
    }
}
