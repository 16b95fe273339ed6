/*
 * Records an analytics event when the cancel button of either disturbance monitoring dismissal
 * dialog is pressed; any other dialog falls through the when with no effect.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.utils.SimpleDialog

internal class HomeScreenContentCancelAction(private val screen: HomeScreen, private val dialog: SimpleDialog) {

    suspend operator fun invoke() {
        when (dialog) {
            is HomeDialog.DismissDisturbanceMonitoringEvent, is HomeDialog.DismissDisturbanceMonitoringEventResponseServiceActive -> {
                screen.analyticsManager.trackEvent("Resolve Cancel Button Pressed", mapOf("event_type" to "noise_event"))
            }
        }
    }
}
