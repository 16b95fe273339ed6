/*
 * A coroutine block that posts the chosen feedback for one event. It sets screen.loading before
 * the request. On success it stores a per-event sent flag, pops the navigation stack if there is
 * one and dismisses the presenter, while loading stays true. Any throwable clears loading and puts
 * a failure dialog into screen.dialogState.
 */
package com.braridex.point.features.log

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.managers.DefaultDataStore
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class FeedbackSendCoroutine(
    private val screen: FeedbackScreen,
    private val eventId: String,
    private val dataStore: DefaultDataStore,
    private val presenter: FullscreenDialogPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        screen.loading.value = true
        try {
            // Only YES and NO map directly; both UNKNOWN and a null selection send UNKNOWN.
            val responseType = when (screen.feedbackType.value) {
                FeedbackScreen.FeedbackType.YES -> HomeEventResponseType.YES
                FeedbackScreen.FeedbackType.NO -> HomeEventResponseType.NO
                else -> HomeEventResponseType.UNKNOWN
            }
            val feedback = HomeEventFeedback(screen.feedbackText.value.text, responseType)
            screen.apiService.createHomeEventFeedback(screen.homeId, eventId, feedback)
            // The key includes the event ID, for example "FeedbackSentFor-42", so each event has
            // its own flag. It is written only after the API call returns without throwing.
            dataStore.setBoolean("FeedbackSentFor-$eventId", true)
            screen.navigationStack?.pop()
            presenter.dismiss()
        } catch (e: Throwable) {
            screen.loading.value = false
            Timber.e("Failed to post feedback: $e")
            screen.dialogState.value = FeedbackScreenDialog.FailedToSendFeedback(e)
        }
    }
}
