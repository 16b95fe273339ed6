/*
 * A suspend function object whose invoke starts FeedbackScreenRefreshOnResume in the stored scope
 * and returns at once without waiting for the refresh.
 */
package com.braridex.point.features.log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FeedbackScreenLaunchRefresh(
    private val scope: CoroutineScope,
    private val screen: FeedbackScreen,
    private val viewModel: FeedbackScreenViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        scope.launch(block = FeedbackScreenRefreshOnResume(screen, viewModel))
    }
}
