/*
 * Gives the dialog the shared user repository, analytics manager and router singletons through
 * viewModel(), without keeping any state of its own.
 */
package com.braridex.point.features.compose

import androidx.lifecycle.ViewModel
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager

class UpgradePlanDialogViewModel : ViewModel() {

    val userRepository = UserRepository.instance
    val analyticsManager = AnalyticsManager.instance
    val router = Router.instance
}
