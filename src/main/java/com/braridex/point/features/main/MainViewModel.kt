/*
 * Gathers the app-wide singletons the main screen works with. It exposes the router, the push
 * notification manager and the API service, and keeps the session, user, organization and
 * analytics managers private. Its only state is pushPermissionsPrimingDialog, a Compose state that
 * starts as null and can hold either priming dialog variant.
 */
package com.braridex.point.features.main

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.restservices.ApiManager

class MainViewModel : ViewModel() {

    val router = Router.instance
    val pushNotificationManager = PushNotificationManager.instance
    val apiService = ApiManager.instance.minutApiService
    private val userSessionManager = UserSessionManager.instance
    private val userRepository = UserRepository.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val analyticsManager = AnalyticsManager.instance

    val pushPermissionsPrimingDialog = mutableStateOf<PushPermissionsPrimingDialog?>(null)
}
