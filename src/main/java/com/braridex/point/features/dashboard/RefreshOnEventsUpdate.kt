/*
 * Acts as a suspend collector for an untyped stream of values, refreshing dashboard data when an
 * events-update notification arrives.
 */
package com.braridex.point.features.dashboard

import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.fcm.EventsUpdatesAvailableEvent

internal class RefreshOnEventsUpdate(
    private val screen: DashboardScreen,
    private val onboardingStore: OnboardingStore,
    private val analyticsManager: AnalyticsManager
) : suspend (Any?) -> Unit {
    /**
     * Null and any other value type fall through with no effect, so unrelated emissions cost
     * nothing.
     */
    override suspend fun invoke(value: Any?) {
        // Only an events-update notification triggers a refresh
        if (value is EventsUpdatesAvailableEvent) {
            DashboardScreen.refreshDashboardData(screen, onboardingStore, analyticsManager)
        }
    }

}
