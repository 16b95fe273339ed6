/*
 * Wraps a dashboard data refresh as a suspend CoroutineScope extension function, so it can be
 * passed wherever such a block is accepted.
 */
package com.braridex.point.features.dashboard

import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope

internal class RefreshDashboardFromToDos(
    private val screen: DashboardScreen,
    private val onboardingStore: OnboardingStore,
    private val analyticsManager: AnalyticsManager
) : suspend CoroutineScope.() -> Unit {
    /**
     * The receiver scope is not used, and the refresh runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        DashboardScreen.refreshDashboardData(screen, onboardingStore, analyticsManager)
    }

}
