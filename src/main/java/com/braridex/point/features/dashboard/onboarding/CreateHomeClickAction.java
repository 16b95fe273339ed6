/*
 * Handles a tap on the create-home onboarding step. After logging an analytics event, it picks a
 * dialog from the organization's subscription status. Without a plan it shows DashboardNoPlan in a
 * bottom sheet. Otherwise it opens AddHomeFlow fullscreen, and when that flow reports an added
 * home, the fullscreen dialog is dismissed and the caller's callback runs.
 */
package com.braridex.point.features.dashboard.onboarding;

import com.braridex.point.datamodels.Organization;
import com.braridex.point.datamodels.SubscriptionStatus;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.home.addhome.AddHomeFlow;
import com.braridex.point.managers.analytics.AnalyticsManager;
import com.braridex.point.managers.state.Homes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CreateHomeClickAction implements Function0<Unit> {
    public final AnalyticsManager analyticsManager;
    public final Organization organization;
    public final FullscreenDialogPresenter dialogPresenter;
    public final BottomSheetDialogPresenter bottomSheetPresenter;
    public final Homes homes;
    /**
     * Caller-supplied callback, run only after the add-home flow reports a new home and the
     * fullscreen dialog has been dismissed.
     */
    public final Function0 onHomeAdded;

    public CreateHomeClickAction(AnalyticsManager analyticsManager, Organization organization, FullscreenDialogPresenter fullscreenDialogPresenter, BottomSheetDialogPresenter bottomSheetDialogPresenter, Homes homes, Function0 function0) {
        this.analyticsManager = analyticsManager;
        this.organization = organization;
        this.dialogPresenter = fullscreenDialogPresenter;
        this.bottomSheetPresenter = bottomSheetDialogPresenter;
        this.homes = homes;
        this.onHomeAdded = function0;
    }

    @Override
    public final Unit invoke() {
        AnalyticsManager analyticsManager = this.analyticsManager;
        analyticsManager.trackEvent("Onboarding Create Home Clicked", DashboardOnboardingKt.onboardingEventProperties);
        Organization organization = this.organization;
        // A null organization yields null here, which is not NONE, so the add-home flow opens;
        // only a status of exactly NONE leads to the no-plan sheet.
        if ((organization != null ? organization.getSubscriptionStatus() : null) == SubscriptionStatus.NONE) {
            this.bottomSheetPresenter.showDestination(new DashboardNoPlan());
        } else {
            FullscreenDialogPresenter fullscreenDialogPresenter = this.dialogPresenter;
            // Once a home has been added in the flow, the dialog closes and onHomeAdded runs.
            Function0 onHomeAdded = this.onHomeAdded;
            // The home id handed to this callback is ignored; dismiss is called before
            // onHomeAdded, so the callback runs with the dialog already closed.
            fullscreenDialogPresenter.show(new AddHomeFlow(homeId -> {
                fullscreenDialogPresenter.dismiss();
                onHomeAdded.invoke();
                return Unit.INSTANCE;
            }), null);
        }
        return Unit.INSTANCE;
    }
}
