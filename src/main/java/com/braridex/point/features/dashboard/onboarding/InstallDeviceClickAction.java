/*
 * Handles a tap on the install-device onboarding step. Nothing happens at all when id is null.
 * Otherwise an analytics event is logged, and mode decides between opening the device install flow
 * fullscreen for enrollment and switching the bottom navigation tab. Enrollment needs a user with
 * a non-null user id.
 */
package com.braridex.point.features.dashboard.onboarding;

import com.braridex.point.datamodels.User;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.devices.deviceinstall.DeviceInstallFlow;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;
import com.braridex.point.features.main.BottomNavigationTab;
import com.braridex.point.managers.Router;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallDeviceClickAction implements Function0<Unit> {
    public final String id;
    public final AnalyticsManager analyticsManager;
    public final int mode;
    public final User user;
    public final FullscreenDialogPresenter dialogPresenter;
    public final String targetId;
    public final Router router;

    public InstallDeviceClickAction(String id, AnalyticsManager analyticsManager, int mode, User user, FullscreenDialogPresenter dialogPresenter, String targetId, Router router) {
        this.id = id;
        this.analyticsManager = analyticsManager;
        this.mode = mode;
        this.user = user;
        this.dialogPresenter = dialogPresenter;
        this.targetId = targetId;
        this.router = router;
    }

    @Override
    public final Unit invoke() {
        String id = this.id;
        // A null id skips everything, including the analytics event, so such a tap is neither
        // tracked nor acted on.
        if (id != null) {
            this.analyticsManager.trackEvent("Onboarding Install Device Clicked", DashboardOnboardingKt.onboardingEventProperties);
            // Mode 1 starts device enrollment directly, otherwise the homes tab is opened
            if (this.mode == 1) {
                User user = this.user;
                // A null user, or a null user id, ends the call silently after the event has been
                // tracked; there is no fallback to the homes tab.
                if (user != null) {
                    String userId = user.getUserId();
                    if (userId != null) {
                        // Enroll receives targetId, then the user's id, then this step's id, in
                        // that order.
                        DeviceInstallFlow deviceInstallFlow = new DeviceInstallFlow(new ConfigurationType.Enroll(this.targetId, userId, id));
                        this.dialogPresenter.show(deviceInstallFlow, null);
                    }
                }
            } else {
                BottomNavigationTab bottomNavigationTab = BottomNavigationTab.HOMES;
                this.router.setSelectedTab(bottomNavigationTab);
            }
        }
        return Unit.INSTANCE;
    }
}
