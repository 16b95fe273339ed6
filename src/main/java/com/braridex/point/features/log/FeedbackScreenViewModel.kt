/*
 * Holds the state for loading one home event for the feedback screen. refreshData clears the
 * error, sets the loading flag, fetches the event through the API service and then clears the
 * loading flag. Compose reads event, showError and isLoading as observable state.
 */
package com.braridex.point.features.log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.HomeEvent
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import timber.log.Timber

/**
 * Loads the event the feedback screen asks about; [showError] offers retry when the load fails.
 */
class FeedbackScreenViewModel(private val homeId: String) : ViewModel() {
    private val apiService: MinutApiService = ApiManager.instance.minutApiService

    val showError = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    var event: HomeEvent? by mutableStateOf(null)

    /**
     * An empty organization or event id is replaced by its fallback.
     */
    suspend fun refreshData(
        organizationId: String,
        organizationIdFallback: String?,
        eventId: String,
        eventIdFallback: String?,
    ) {
        // The error is cleared first, so a retry hides the old error while the new request runs.
        showError.value = false
        isLoading.value = true
        try {
            // For example, an empty organizationId with fallback "org-7" requests "org-7". An
            // empty id with a null fallback is sent as an empty string.
            event = apiService.getHomeEvent(
                organizationId.ifEmpty { organizationIdFallback ?: "" },
                homeId,
                eventId.ifEmpty { eventIdFallback ?: "" },
            )
        } catch (e: Throwable) {
            Timber.e("Failed to load the event: $e")
            // On failure, event keeps its previous value; only showError changes.
            showError.value = true
        } finally {
            // The finally block clears the loading flag after success, failure or cancellation
            // alike.
            isLoading.value = false
        }
    }
}
