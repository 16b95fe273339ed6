/*
 * Chooses the resolve step for the current disturbance monitoring state. Warning and manual
 * escalation log a "Resolve Dialog Opened" analytics event and open a dismiss dialog.
 * Guard-finding and guard-dispatched states open a cancel-callout dialog, and the delayed variants
 * carry the guard assist provider's name. Guard-arrived, contacts-alerted and callout-completed
 * states dismiss the event without a dialog. Snoozed opens the end-snooze dialog, and Idle does
 * nothing.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.home.homeoverview.disturbancemonitoring.DisturbanceMonitoringDetailsState

internal suspend fun HomeScreen.resolveDisturbanceMonitoringAction(state: DisturbanceMonitoringDetailsState) {
    when (state) {
        is DisturbanceMonitoringDetailsState.Warning -> {
            analyticsManager.trackEvent("Resolve Dialog Opened", mapOf("event_type" to "noise_event"))

            // The response-service variant is chosen only when active is true. A null home or
            // service falls through to the plain dismiss dialog.
            activeDialog.value = if (currentHome?.responseService?.active == true) {
                HomeDialog.DismissDisturbanceMonitoringEventResponseServiceActive
            } else {
                HomeDialog.DismissDisturbanceMonitoringEvent
            }
        }
        is DisturbanceMonitoringDetailsState.MRPAwaitManualEscalation -> {
            // This logs the same event as Warning but never checks the response service, so it
            // always opens the plain dismiss dialog.
            analyticsManager.trackEvent("Resolve Dialog Opened", mapOf("event_type" to "noise_event"))
            activeDialog.value = HomeDialog.DismissDisturbanceMonitoringEvent
        }
        // In these states the dialog offers to cancel the callout
        is DisturbanceMonitoringDetailsState.MRPFindingGuard -> {
            val serviceProvider = guardAssistProvider?.name.orEmpty()
            // isDelayed selects the delayed variant. The provider name is empty when no guard
            // assist provider is set.
            activeDialog.value = if (state.isDelayed) {
                HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromDelayedFindingGuardState(serviceProvider)
            } else {
                HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromFindingGuardState(serviceProvider)
            }
        }
        is DisturbanceMonitoringDetailsState.MRPGuardDispatched -> {
            // Only the delayed dialog takes the provider name, so the name is looked up inside
            // this branch alone.
            if (state.isDelayed) {
                val serviceProvider = guardAssistProvider?.name.orEmpty()
                activeDialog.value = HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromDelayedGuardDispatchedState(serviceProvider)
            } else {
                activeDialog.value = HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromGuardDispatchedState
            }
        }
        // In these states the event is dismissed directly
        is DisturbanceMonitoringDetailsState.MRPGuardArrived -> dismissDisturbanceMonitoringEvent(0)
        is DisturbanceMonitoringDetailsState.ContactsAlerted -> dismissDisturbanceMonitoringEvent(0)
        is DisturbanceMonitoringDetailsState.MRPCalloutCompleted -> dismissDispatchCompleted()
        is DisturbanceMonitoringDetailsState.Snoozed -> activeDialog.value = HomeDialog.DisturbanceEndSnooze
        // No dialog is shown
        DisturbanceMonitoringDetailsState.Idle -> Unit
    }
}
