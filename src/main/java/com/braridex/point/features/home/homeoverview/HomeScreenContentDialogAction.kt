/*
 * Carries out the confirm action of a home screen dialog by matching its type and calling the
 * matching HomeScreen operation or starting an activity. Conditions are checked in order and the
 * first match wins; a dialog that matches none does nothing. Alarm, disturbance monitoring and
 * smoking alerts each route to their own screen method, while two branches leave the screen
 * through an Android intent.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.braridex.point.features.main.PushPermissionsPrimingDialog
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.utils.SimpleDialog

internal class HomeScreenContentDialogAction(
    private val screen: HomeScreen,
    private val dialog: SimpleDialog,
    private val context: Context
) {
    	suspend operator fun invoke() {
    	    when {
    	        	        // === Alarm events ===
    	        dialog is HomeDialog.EscalateAlarm || dialog is HomeDialog.FailedToEscalate ->
    	            screen.escalateEvent()

    	        // Silence, dismiss and a failed silence all go through the same silenceAlarm call,
    	        // so a failure is retried the same way.
    	        dialog is HomeDialog.SilenceAlarm || dialog is HomeDialog.DismissAlarm || dialog is HomeDialog.FailedToSilenceAlarm ->
    	            (screen::silenceAlarm)()

    	        dialog is HomeDialog.FailedToCancelEscalation ->
    	            screen.cancelEscalation()

    	        	        // === Misc dialogs ===
    	        dialog is HomeDialog.BuyPoint2 ->
    	            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/")))

    	        	        // === Disturbance monitoring dismissal paths ===
    	        dialog is HomeDialog.DismissDisturbanceMonitoringEvent ||
    	        dialog is HomeDialog.DismissDisturbanceMonitoringEventResponseServiceActive ->
    	            screen.analyticsManager.apply {
    	                trackEvent("Resolve Confirm Button Pressed", mapOf("event_type" to "noise_event"))
    	                // Passes 0 here, where the snooze action passes 3600 for the same two
    	                // dialogs.
    	                screen.dismissDisturbanceMonitoringEvent(0)
    	            }

    	        // All four cancel-callout variants, whichever guard state they were raised from,
    	        // share one cancel path.
    	        dialog is HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromFindingGuardState ||
    	        dialog is HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromDelayedFindingGuardState ||
    	        dialog is HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromGuardDispatchedState ||
    	        dialog is HomeDialog.DismissDisturbanceMonitoringCancelCalloutFromDelayedGuardDispatchedState ->
    	            screen.cancelDispatch()

    	        dialog is HomeDialog.DisturbanceEndSnooze ->
    	            screen.endDisturbanceMonitoringSnooze()

    	        // Both the dispatch-guard and alert-responders confirmations escalate through the
    	        // same call.
    	        dialog is HomeDialog.DisturbanceMonitoringDispatchGuard ||
    	        dialog is HomeDialog.DisturbanceMonitoringAlertResponders ->
    	            screen.escalateDisturbanceMonitoring()

    	        dialog is HomeDialog.DismissSmokingDetectionAlert ->
    	            screen.dismissSmokingDetectionAlert()

    	        	        // === Push notification settings ===
    	        dialog is PushPermissionsPrimingDialog.PushCanBeEnabledInSettings -> {
    	            with(PushNotificationManager) {
    	                // Opens the system notification settings page for this app's package, so
    	                // the user can turn push notifications on there.
    	                context.startActivity(Intent().apply {
    	                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    	                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    	                })
    	            }
    	        }
    	    }
    	}
}
