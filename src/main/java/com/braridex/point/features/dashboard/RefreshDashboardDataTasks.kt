/*
 * Refreshes the dashboard by running fifteen fetch tasks at once against one DashboardScreen and
 * waiting for all of them. It then reports how long the load took and clears the screen's refresh
 * job and onboarding flag.
 */
package com.braridex.point.features.dashboard

import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.managers.analytics.AnalyticsManager
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

suspend fun refreshDashboardDataTasks(
    dashboardScreen: DashboardScreen,
    onboardingStore: OnboardingStore,
    analyticsManager: AnalyticsManager,
) {
    // coroutineScope returns only after every child finishes; if any task throws, the rest are
    // cancelled and the exception propagates, skipping the timing and reset steps below.
    coroutineScope {
        Timber.e("----> isLoadingFirstTime " + isOnboardingPending(dashboardScreen))


        awaitAll(
            async { dashboardTask1(dashboardScreen) },
            async { fetchNoisyHomes(dashboardScreen) },
            async { fetchCrowdedHomes(dashboardScreen) },
            async { fetchSmokingDetectionHomes(dashboardScreen) },
            async { fetchFireAndCoHomes(dashboardScreen) },
            async { fetchIndoorClimateHomes(dashboardScreen) },
            async { fetchWaterLeakHomes(dashboardScreen) },
            async { fetchOfflineDevices(dashboardScreen) },
            async { fetchLowBatteryDevices(dashboardScreen) },
            async { dashboardTask10(dashboardScreen) },
            async { dashboardTask11(dashboardScreen, onboardingStore) },
            async { dashboardTask12(dashboardScreen) },
            async { dashboardTask13(dashboardScreen) },
            async { dashboardTask14(dashboardScreen) },
            async { fetchPendingInvitations(dashboardScreen, dashboardScreen.organizationId) }
        )
    }


    // Timing is reported only when a start date is set; for example, a lastRefreshDate 1500 ms
    // before now sends 1500.
    dashboardScreen.lastRefreshDate?.let { lastRefreshDate ->
        val timeInterval =  (Date().time - lastRefreshDate.time)
        analyticsManager.trackEvent("Dashboard Loading milliseconds",
            mapOf(
                "dashboard_loading_ms" to timeInterval)
        )
        Timber.e("Dashboard loaded in ${timeInterval}ms")
    }

    // Reached only after every task succeeded, so a failed refresh leaves refreshJob and
    // onboardingRequired unchanged.
    dashboardScreen.refreshJob = null
    dashboardScreen.onboardingRequired = false

    Timber.e("<---- isLoadingFirstTime " + isOnboardingPending(dashboardScreen))
}
