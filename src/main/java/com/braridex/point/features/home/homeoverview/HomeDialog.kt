/*
 * Turns each home-screen dialog case into the texts a simple dialog shows: its title, message and
 * button labels. A caller picks one HomeDialog variant, which may carry an error, a home name or a
 * service provider name, and then calls getModel with Resources to get a SimpleDialogModel. Fixed
 * texts come from string resources through getStringSafely, some with a name filled in as a format
 * argument. Error variants take their message from getBackendErrorMessage on the same Resources.
 * No state is kept between calls: each call builds a new model from the variant's own fields
 * alone.
 */
package com.braridex.point.features.home.homeoverview

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Every variant is nested inside this sealed class, so the set of cases is closed. That is what
 * lets the when in getModel cover them all without an else branch.
 */
sealed class HomeDialog : SimpleDialog {

    /**
     * Being final, this member cannot be overridden by any variant, so all text choices for home
     * dialogs stay in this one when. Resources is passed in on each call rather than stored.
     * Variants therefore hold only plain values, and the texts resolve against whatever Resources
     * the caller has at that moment.
     */
    final override fun getModel(res: Resources): SimpleDialogModel {
        // This when is used as an expression over a sealed type, so it must be exhaustive. A new
        // variant added without a branch here stops the build instead of showing an empty dialog.
        // Branches fall into three shapes. Questions pass cancel and confirm labels. Failure
        // notices pass only a confirm label and rely on the model's default for cancelAction. The
        // two disturbance dismissal questions also pass confirmSecondAction. For example,
        // FailedToDispatchGuard(e) yields the dispatch-guard-failed title, the backend message for
        // e, and an OK button only.
        return when (this) {
            is EscalateAlarm -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_escalate_alarm_question, res),
                message = getStringSafely(R.string.home_dialog_escalate_alarm_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_dialog_escalate_alarm_confirm_action, res)
            )
            is DismissAlarm -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_dismiss_alarm_question, res),
                message = getStringSafely(R.string.home_dialog_dismiss_alarm_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_dialog_dismiss_alarm_question, res)
            )
            is SilenceAlarm -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_silence_alarm_question, res),
                message = res.getBackendErrorMessage(error),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToSilenceAlarm -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_silence_alarm_failure_question, res),
                message = res.getBackendErrorMessage(error),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_retry, res)
            )
            is FailedToEscalate -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_escalate_alarm_failure_question, res),
                message = res.getBackendErrorMessage(error),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_retry, res)
            )
            is FailedToCancelEscalation -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_try_cancel_escalation_text, res),
                message = res.getBackendErrorMessage(error),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_retry, res)
            )
            is FailedToCancelDispatch -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_try_cancel_escalation_text, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToDismissDisturbanceMonitoring -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_failed_question, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToDispatchGuard -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_dispatch_guard_failed_question, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToEndSnooze -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_end_snooze_failed_question, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToActivateDisturbanceAllPointsOffline -> SimpleDialogModel(
                title = getStringSafely(R.string.all_points_offline_activate_disturbance, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is FailedToActivateAlarmAllPointsOffline -> SimpleDialogModel(
                title = getStringSafely(R.string.home_alarm_all_points_offline_dialog_title, res),
                message = getStringSafely(R.string.home_alarm_all_points_offline_dialog_body, res),
                confirmAction = getStringSafely(R.string.shared_action_ok, res),
            )
            is FailedToDismissSmokingDetectionAlert -> SimpleDialogModel(
                title = getStringSafely(R.string.smoking_detection_failed_to_dismiss_alert, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.shared_action_ok, res)
            )
            is DismissDisturbanceMonitoringEvent -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_question, res),
                message = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_dismiss, res),
                confirmSecondAction = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_end_snooze, res)
            )
            is DismissDisturbanceMonitoringEventResponseServiceActive -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_question, res),
                message = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_when_response_service_actice_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.shared_action_dismiss, res),
                confirmSecondAction = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_end_snooze, res)
            )
            is DismissDisturbanceMonitoringCancelCalloutFromFindingGuardState -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_question, res),
                message = getStringSafely(
                    R.string.home_disturbance_dialogs_cancel_callout_body_from_finding_guard_state,
                    res,
                    serviceProvider
                ),
                cancelAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_keep_callout, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_cancel_callout, res)
            )
            is DismissDisturbanceMonitoringCancelCalloutFromDelayedFindingGuardState -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_delayed_question, res),
                message = getStringSafely(
                    R.string.home_disturbance_dialogs_cancel_callout_body_from_delayed_finding,
                    res,
                    serviceProvider
                ),
                cancelAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_keep_callout, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_cancel_callout, res)
            )
            is DismissDisturbanceMonitoringCancelCalloutFromGuardDispatchedState -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_guard_dispatched_question, res),
                message = getStringSafely(
                    R.string.home_disturbance_dialogs_cancel_callout_body_from_guard_dispatched_state,
                    res
                ),
                cancelAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_keep_callout, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_cancel_callout, res)
            )
            is DismissDisturbanceMonitoringCancelCalloutFromDelayedGuardDispatchedState -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_delayed_question, res),
                message = getStringSafely(
                    R.string.home_disturbance_dialogs_cancel_callout_body_from_delayed_finding,
                    res,
                    serviceProvider
                ),
                cancelAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_keep_callout, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_cancel_callout_cancel_callout, res)
            )
            is DisturbanceMonitoringDispatchGuard -> SimpleDialogModel(
                title = getStringSafely(
                    R.string.home_disturbance_dialogs_dispatch_guard_question,
                    res,
                    homeName
                ),
                message = getStringSafely(
                    R.string.home_disturbance_dialogs_dispatch_guard_body,
                    res,
                    serviceProvider
                ),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_dispatch_guard_confirm_action, res)
            )
            is DisturbanceMonitoringAlertResponders -> SimpleDialogModel(
                title = getStringSafely(
                    R.string.home_disturbance_dialogs_alert_responders_question,
                    res,
                    homeName
                ),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_dialog_escalate_alarm_confirm_action, res)
            )
            is DisturbanceEndSnooze -> SimpleDialogModel(
                title = getStringSafely(R.string.home_disturbance_dialogs_end_snooze_question, res),
                message = getStringSafely(R.string.home_disturbance_dialogs_dismiss_disturbance_end_snooze_modal, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_disturbance_dialogs_end_snooze_confirm_action, res)
            )
            is DismissSmokingDetectionAlert -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_dismiss_alarm_question, res),
                message = getStringSafely(R.string.home_dialog_dismiss_alarm_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_dialog_dismiss_alarm_question, res)
            )
            is BuyPoint2 -> SimpleDialogModel(
                title = getStringSafely(R.string.home_dialog_buy_point_question, res),
                message = getStringSafely(R.string.home_dialog_buy_point_body, res),
                cancelAction = getStringSafely(R.string.shared_action_cancel, res),
                confirmAction = getStringSafely(R.string.home_dialog_buy_point_confirm_action, res)
            )
        }
    }

    /**
     * Objects like this carry no data, so their dialog texts are fixed. Each is a single instance,
     * so comparing a held value against it is a plain identity check.
     */
    object EscalateAlarm : HomeDialog()
    object DismissAlarm : HomeDialog()
    object DisturbanceEndSnooze : HomeDialog()
    object DismissDisturbanceMonitoringEvent : HomeDialog()
    object DismissDisturbanceMonitoringEventResponseServiceActive : HomeDialog()
    /**
     * serviceProvider is not shown as is: it is filled into the delayed-finding body text as a
     * format argument. As a data class, two instances with the same provider compare equal.
     */
    data class DismissDisturbanceMonitoringCancelCalloutFromDelayedGuardDispatchedState(
        val serviceProvider: String
    ) : HomeDialog()

    /**
     * This variant needs no provider name, because its body string is read without format
     * arguments.
     */
    object DismissDisturbanceMonitoringCancelCalloutFromGuardDispatchedState : HomeDialog()

    /**
     * The provider name fills the same delayed-finding body string as the delayed guard-dispatched
     * variant. The title is also the shared delayed question, so both delayed states produce the
     * same dialog text.
     */
    data class DismissDisturbanceMonitoringCancelCalloutFromDelayedFindingGuardState(
        val serviceProvider: String
    ) : HomeDialog()

    /**
     * serviceProvider is filled into the finding-guard body string. The title and the keep or
     * cancel callout buttons are the same as in the other callout variants.
     */
    data class DismissDisturbanceMonitoringCancelCalloutFromFindingGuardState(
        val serviceProvider: String
    ) : HomeDialog()

    /**
     * Both names are format arguments, each in a different string. For homeName "Lake house" and
     * serviceProvider "Acme", the title is the dispatch-guard question formatted with "Lake
     * house", and the body is the dispatch-guard body formatted with "Acme".
     */
    data class DisturbanceMonitoringDispatchGuard(val homeName: String, val serviceProvider: String) : HomeDialog()
    /**
     * Only homeName is used, inside the title. The getModel branch passes no message, so the model
     * gets whatever default SimpleDialogModel declares for it. Its confirm label is the same one
     * the escalate-alarm dialog uses.
     */
    data class DisturbanceMonitoringAlertResponders(val homeName: String) : HomeDialog()

    /**
     * Because error defaults to null, SilenceAlarm() can be created without one. The value still
     * goes straight to getBackendErrorMessage to make the dialog message.
     */
    data class SilenceAlarm(val error: Throwable? = null) : HomeDialog()

    /**
     * The error is nullable but has no default, so every caller must pass it explicitly, even when
     * it is null. Its retry button and that of FailedToEscalate share one label.
     */
    data class FailedToSilenceAlarm(val error: Throwable?) : HomeDialog()
    data class FailedToEscalate(val error: Throwable?) : HomeDialog()
    /**
     * This and the next two variants require a non-null Throwable. Each one builds an OK-only
     * dialog whose message comes from that error.
     */
    data class FailedToDismissDisturbanceMonitoring(val error: Throwable) : HomeDialog()
    data class FailedToDispatchGuard(val error: Throwable) : HomeDialog()
    data class FailedToEndSnooze(val error: Throwable) : HomeDialog()
    /**
     * A null error is allowed here, and it is handed to getBackendErrorMessage like any other
     * value. The title is the try-cancel-escalation text, with cancel and retry buttons.
     */
    data class FailedToCancelEscalation(val error: Throwable?) : HomeDialog()
    /**
     * The title string is the same as in FailedToCancelEscalation. Only an OK label is passed, so
     * there is no retry choice.
     */
    data class FailedToCancelDispatch(val error: Throwable?) : HomeDialog()

    /**
     * The error defaults to null, so callers may omit it. The resulting dialog is OK-only, with
     * the smoking-detection dismissal failure title.
     */
    data class FailedToDismissSmokingDetectionAlert(val error: Throwable? = null) : HomeDialog()

    /**
     * The error defaults to null. Its title string is shared with no other branch.
     */
    data class FailedToActivateDisturbanceAllPointsOffline(val error: Throwable? = null) : HomeDialog()

    /**
     * As a plain class rather than an object or data class, it has no fields, and equals falls
     * back to identity. Two separately created instances are therefore never equal. Its message
     * comes from a fixed string, not from an error.
     */
    class FailedToActivateAlarmAllPointsOffline : HomeDialog()
    /**
     * Also a plain class, so each instance is distinct under equals. getModel gives it exactly the
     * same title, body and confirm strings as DismissAlarm.
     */
    class DismissSmokingDetectionAlert : HomeDialog()

    /**
     * A single object with fixed texts. It asks the buy question, offering cancel and a buy-point
     * confirm label.
     */
    object BuyPoint2 : HomeDialog()
}
