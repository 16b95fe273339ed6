/*
 * The launch block behind the error panel's retry button. It reads the organization and event IDs
 * from the screen and passes them, each followed by its fallback, to viewModel.refreshData.
 */
package com.braridex.point.features.log

import kotlinx.coroutines.CoroutineScope

internal class FeedbackScreenRefreshOnResumeContent(
    private val screen: FeedbackScreen,
    private val viewModel: FeedbackScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val organizationId: String = screen.organizationId
        val eventId: String = screen.eventId
        viewModel.refreshData(organizationId, screen.organizationIdFallback, eventId, screen.eventIdFallback)
    }
}
