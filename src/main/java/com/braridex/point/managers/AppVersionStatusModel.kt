/*
 * Holds the app version status as Compose state, starting at UNKNOWN until the unauthenticated
 * status endpoint answers.
 */
package com.braridex.point.managers

import androidx.compose.runtime.mutableStateOf
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.NonAuthenticatedMinutApiService

internal class AppVersionStatusModel {
    private val apiService: NonAuthenticatedMinutApiService = ApiManager.instance.nonAuthenticatedMinutApiService

    val status = mutableStateOf(AppVersionStatus.UNKNOWN)

    /**
     * If the request throws, the exception reaches the caller and status keeps its previous value.
     */
    suspend fun checkVersionStatus() {
        val response = apiService.getAppStatus()
        status.value = response.status
    }
}
