/*
 * Keeps the current organization's feature list and experimental flags as Compose state, so UI
 * reading them updates when they change. Two collectors started in init watch the session state
 * and the selected organization, and each change launches a fresh coroutine that fetches features
 * and then flags from the API. The refresh method runs the same two requests on demand. The
 * enableFeature method changes the list locally without a request. When a request fails, the error
 * is only logged.
 */
package com.braridex.point.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.braridex.point.restservices.ApiManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FeatureAvailabilityModel() {

    companion object {
        /**
         * Building an instance starts both collectors in init, so each extra instance would fetch
         * and log on its own.
         */
        val instance = FeatureAvailabilityModel()
    }

    private val userSessionManager = UserSessionManager.instance
    private val router = Router.instance
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Replaced whole on each change, never changed in place, so snapshot readers see every update.
     */
    var features by mutableStateOf<List<Feature>>(emptyList())
        private set

    /**
     * Null until the flags request succeeds, and set back to null on every organization change.
     */
    var experimentalFlags by mutableStateOf<ExperimentalFlags?>(null)
        private set

    init {
        // Clears the features when the session is unknown and reloads them once logged in
        MainScope().launch {
            // snapshotFlow emits the first value on collect, then each differing value when the
            // snapshot state read in the block changes.
            snapshotFlow { userSessionManager.getSessionState() }
                .collect {
                    // Only features are cleared here; experimentalFlags keep their last value.
                    if (it == UserSessionState.UNKNOWN) {
                        features = emptyList()
                    } else if (it == UserSessionState.VALID_FOREGROUND) {
                        // With no selected organization nothing is fetched.
                        router.selectedOrganizationId?.let { organizationId ->
                            MainScope().launch {
                                // Each request has its own try, so a failed features call still
                                // lets the flags call run; a failure leaves the earlier value.
                                try {
                                    features =
                                        apiService.getFeatureAvailability(organizationId).features
                                } catch (e: Throwable) {
                                    Timber.e("Failed to get feature availability for organization: $e")
                                }

                                try {
                                    experimentalFlags =
                                        apiService.getExperimentalFlags(organizationId, null, null)
                                } catch (e: Throwable) {
                                    Timber.e("Failed to get experimental flags: $e")
                                }
                            }
                        }
                    }
                }
        }

        // Resets and reloads everything whenever the selected organization changes
        MainScope().launch {
            snapshotFlow { router.selectedOrganizationId }
                .collect {
                    // Clearing first keeps the previous organization's data from showing while the
                    // new one loads, and it stays empty if the requests fail.
                    features = emptyList()
                    experimentalFlags = null

                    router.selectedOrganizationId?.let { organizationId ->
                        MainScope().launch {
                            try {
                                features =
                                    apiService.getFeatureAvailability(organizationId).features
                            } catch (e: Throwable) {
                                Timber.e("Failed to get feature availability for organization: $e")
                            }

                            try {
                                experimentalFlags =
                                    apiService.getExperimentalFlags(organizationId, null, null)
                            } catch (e: Throwable) {
                                Timber.e("Failed to get experimental flags: $e")
                            }
                        }
                    }
                }
        }
    }

    fun isAvailable(featureName: FeatureName): Boolean {
        // A missing feature counts as unavailable; with [A=false, B=true], A and C give false and
        // B gives true.
        return features.find { it.name == featureName }?.available == true
    }

    /** Marks the feature available, as a sensor that reports it supports the feature. */
    fun enableFeature(featureName: FeatureName) {
        // Any entry with the same name is dropped first, so there is one entry: [A=false, B=true]
        // becomes [B=true, A=true].
        features = features.filter { it.name != featureName } + Feature(featureName, true)
    }

    suspend fun refresh() {
        // Suspends until both requests end; does nothing when no organization is selected.
        router.selectedOrganizationId?.let { organizationId ->
            try {
                features = apiService.getFeatureAvailability(organizationId).features
            } catch (e: Throwable) {
                Timber.e("Failed to get feature availability for organization: $e")
            }

            try {
                experimentalFlags = apiService.getExperimentalFlags(organizationId, null, null)
            } catch (e: Throwable) {
                Timber.e("Failed to get experimental flags: $e")
            }
        }
    }
}
