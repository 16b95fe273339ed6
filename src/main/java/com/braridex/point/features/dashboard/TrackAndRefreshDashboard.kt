/*
 * Records a dashboard screen view in analytics, then refreshes the dashboard data.
 */
package com.braridex.point.features.dashboard

import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.managers.analytics.AnalyticsManager

internal class TrackAndRefreshDashboard(
    private val screen: DashboardScreen,
    private val onboardingStore: OnboardingStore,
    private val analyticsManager: AnalyticsManager
) : suspend () -> Unit {
    override suspend fun invoke() {
        analyticsManager.trackScreen("Dashboard", null)
        // The view is tracked first, so it is recorded even when the refresh fails.
        DashboardScreen.refreshDashboardData(screen, onboardingStore, analyticsManager)
    }

}
