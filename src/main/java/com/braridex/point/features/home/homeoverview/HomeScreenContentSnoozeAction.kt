/*
 * Handles the snooze button of either disturbance monitoring dismissal dialog by recording an
 * analytics event and dismissing the event.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.utils.SimpleDialog

internal class HomeScreenContentSnoozeAction(private val screen: HomeScreen, private val dialog: SimpleDialog) {

    suspend operator fun invoke() {
        when (dialog) {
            // Matched by equality, not type checks; other dialogs do nothing.
            HomeDialog.DismissDisturbanceMonitoringEvent, HomeDialog.DismissDisturbanceMonitoringEventResponseServiceActive -> {
                with(screen.analyticsManager) {
                    trackEvent("Resolve Snooze Button Pressed", mapOf("event_type" to "noise_event"))
                    screen.dismissDisturbanceMonitoringEvent(3600)
                }
            }
        }
    }
}
