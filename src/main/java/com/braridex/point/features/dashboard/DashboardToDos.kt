package com.braridex.point.features.dashboard

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.dashboard.onboarding.OnboardingStore
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AnimatedVisibilityScope.DashboardToDos(presenter: FullscreenDialogPresenter, screen: DashboardScreen, onboardingStore: OnboardingStore, analyticsManager: AnalyticsManager, coroutineScope: CoroutineScope) {
    val counters = HomeCounters(screen.totalHomesCount.value, screen.initialHomeTokenCount.value)
    val integrations = screen.integrations.value
    val membersCardDismissed = screen.membersCardDismissed.value
    val membersCount = screen.membersCount.value
    val pendingInvitations = screen.pendingInvitations.value
    // Keying remember on every object the handler captures makes sure a replaced screen, store or
    // scope produces a new handler rather than one holding stale references.
    val onAddHome: () -> Unit = remember(analyticsManager, presenter, screen, coroutineScope, onboardingStore) {
        AddHomeClickHandler(presenter, screen, onboardingStore, analyticsManager, coroutineScope)
    }
    // The organization id is read directly from the screen, and the last three arguments are
    // passed as null.
    toDosSection(screen.organizationId, counters, integrations, membersCardDismissed, membersCount, pendingInvitations, onAddHome, null, null, null)
}
