/*
 * Dispatches on an integer kind to one of several UI, analytics and session callbacks, casting the
 * captured arg and target, plus the invocation argument p1, to the types that branch expects.
 * Branches open URIs, clear a compose state, log analytics and navigate from the smoking-detection
 * sheet, reset a scheduled-alarm save, rebuild a start time from a time picker, act on
 * premium-plan dialog buttons, fill an analytics traits builder, drop a push topic on an invalid
 * session, and by default build a Material alert dialog. Each construction site must pair kind
 * with matching arg and target types, or the casts throw ClassCastException when the handler is
 * invoked.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.custom.dialogs.PremiumFeatureDialogAction
import com.braridex.point.custom.dialogs.UpdatePlanDialog
import com.braridex.point.datamodels.User
import androidx.compose.material3.ExperimentalMaterial3Api
import com.braridex.point.utils.SimpleDialogModel
import com.google.firebase.messaging.FirebaseMessaging
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.home.homeoverview.smokingdetection.SmokingDetectionSheet
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleViewModel
import com.braridex.point.features.log.LogScreen
import com.braridex.point.features.main.BottomNavigationTab
import com.braridex.point.features.reports.TimeSelectionScreen
import com.braridex.point.features.settings.guestComunications.GuestCommunicationActivity
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.UserSessionState
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogButtonListener
import com.braridex.point.utils.SimpleDialogCancelListener
import com.segment.analytics.kotlin.core.compat.Builders
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shared callback whose behavior is selected by [kind]; [arg] and [target] are the captured values.
 */
class ClickHandler(
    val kind: Int,
    val arg: Any?,
    val target: Any?,
) : (Any?) -> Unit {

    /**
     * Fixes kind to 8, so a handler built this way always takes the session-state branch, with arg
     * as the topic name.
     */
    constructor(target: PushNotificationManager, arg: String) : this(8, arg, target)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(p1: Any?) {
        // Any kind outside 0 to 8 falls into the last branch, which treats p1 as a SimpleDialog.
        when (kind) {
            // Open link
            0 -> {
                (arg as String?)?.let { (target as UriHandler).openUri(it) }
            }

            // The captured action runs first, and only then is the target state set to null.
            1 -> {
                (arg as () -> Unit).invoke()
                (target as MutableState<Any?>).value = null
            }

            // SmokingDetectionSheet
            2 -> {
                // The event is tracked before the sheet is dismissed and the log screen is pushed.
                val sheet = arg as SmokingDetectionSheet
                sheet.analyticsManager.trackEvent(
                    "Cigarette Feedback Link Clicked", 
                    mapOf(
                        "type" to "reported_events",
                        "context" to "feature_card"
                    )
                )
                (target as BottomSheetDialogPresenter).dismissBottomSheet()
                // If the HOMES tab has no navigation stack, nothing is pushed and no error is
                // raised; the new LogScreen gets the stack itself plus the sheet's organization
                // and home ids.
                sheet.router.navigationStacks[BottomNavigationTab.HOMES]?.let { stack ->
                    stack.push(LogScreen(stack, sheet.organizationId, sheet.homeId))
                }
            }

            // SmokingDetectionSheet feedback form
            3 -> {
                (arg as SmokingDetectionSheet).analyticsManager.trackEvent(
                    "Cigarette Feedback Link Clicked",
                    mapOf(
                        "type" to "unreported_events",
                        "context" to "feature_card"
                    )
                )
                (target as UriHandler).openUri("https://forms.example/cigarette-feedback")
            }

            4 -> {
                // Target may be null, which clears any dialog model currently held.
                arg as ScheduledAlarmAddRuleViewModel
                target as SimpleDialogModel?
                // Saving is reset before the dialog model is set, so the dialog never
                // appears while saving is still set.
                arg.isSaving.value = false
                arg.dialogModel.value = target
            }

            // TimeSelectionScreen
            5 -> {
                // Keeps the calendar day of the current start time and replaces only its hour and
                // minute with the picker's; e.g. a start of day D at 09:15 with the picker at
                // 17:40 gives day D at 17:40, with seconds and milliseconds zero.
                p1 as TimePickerState
                arg as TimeSelectionScreen
                
                // With no start time yet, the current moment is used, so the day becomes today.
                val currentTime = arg.selectedStartTime.value ?: Date()
                val calendar = Calendar.getInstance().apply {
                    this.time = currentTime
                }
                val year = calendar.get(Calendar.YEAR)
                // Calendar months are zero-based, LocalDate months start at 1
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                
                val newDateTime = LocalDate.of(year, month, day).atTime(p1.hour, p1.minute)
                // The conversion uses the device's default zone; a local time that falls in a
                // daylight-saving gap is moved forward by ZonedDateTime rules.
                val newDate = Date.from(newDateTime.atZone(ZoneId.systemDefault()).toInstant())
                
                arg.selectedStartTime.value = newDate
                target as MutableState<Boolean?>
                // The boolean state is set to false only after the new time has been stored.
                target.value = false
                
                // The callback receives the value just written, not the earlier start time.
                arg.lifecycleOwner(arg.selectedStartTime.value)
            }

            6 -> {
                p1 as PremiumFeatureDialogAction?
                arg as UpdatePlanDialog
                
                // A null action or any action other than CANCEL and CHANGE_PLAN leaves the dialog
                // open.
                when (p1) {
                    PremiumFeatureDialogAction.CANCEL -> {
                        arg.dismiss()
                    }
                    PremiumFeatureDialogAction.CHANGE_PLAN -> {
                        val activity = target as GuestCommunicationActivity
                        // The URL is the environment's web app base with "/change-plan" appended,
                        // so a base B gives B/change-plan.
                        val url = BackendEnvironmentConfigurationManager.environment.webAppUrl + "/change-plan"
                        // Opens the URL through an ACTION_VIEW intent and dismisses the dialog
                        // after it has been started.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        arg.dismiss()
                    }
                    else -> {
                        // Ignore other actions
                    }
                }
            }

            7 -> {
                p1 as Builders.JsonObjectBuilder
                arg as User
                // A missing email or name is sent as an empty string rather than being left out.
                p1.put("email", arg.email ?: "")
                p1.put("name", arg.fullname ?: "")
                // Language holds only the language code, such as "en", while locale holds the full
                // form, such as "en_US".
                p1.put("language", Locale.getDefault().language)
                // Entries from the target map are added after these fixed keys; each key must be a
                // String, and each value is stringified, so a null value becomes "null".
                p1.put("locale", Locale.getDefault().toString())

                (target as Map<*, *>).forEach { (key, value) -> p1.put(key as String, value.toString()) }
            }

            8 -> {
                p1 as UserSessionState?
                target as PushNotificationManager
                arg as String

                when (p1) {
                    // Only an invalid session (logged out or expired) drops the topic
                    // subscription; any other state, including null, leaves it in place.
                    UserSessionState.INVALID -> {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(arg)
                    }
                    else -> {
                        // Ignore other states
                    }
                }
            }

            else -> {
                (p1 as SimpleDialog?)?.let { simpleDialog ->
                    val fragment = arg as DialogFragment
                    // A fragment with no context returns null here, and then no dialog is built.
                    val context = fragment.context
                    
                    context?.let {
                        val builder = MaterialAlertDialogBuilder(it)
                        builder.setTitle(simpleDialog.getTitle(fragment.resources))
                        builder.setMessage(simpleDialog.getMessage(fragment.resources))

                        // All three buttons and the cancel listener share this LiveData; codes 1,
                        // 2 and 3 mark positive, negative and neutral clicks.
                        val data = target as MutableLiveData<Int?>
                        builder.setPositiveButton(
                            simpleDialog.getConfirmAction(fragment.resources),
                            SimpleDialogButtonListener(data, simpleDialog, 1)
                        )
                        builder.setNegativeButton(
                            simpleDialog.getCancelAction(fragment.resources),
                            SimpleDialogButtonListener(data, simpleDialog, 2)
                        )
                        // The neutral button takes its label from the second confirm action.
                        builder.setNeutralButton(
                            simpleDialog.getConfirmSecondAction(fragment.resources),
                            SimpleDialogButtonListener(data, simpleDialog, 3)
                        )
                        // Cancelling goes through a separate listener that has no button code.
                        builder.setOnCancelListener(SimpleDialogCancelListener(data, simpleDialog))
                        builder.show()
                    }
                }
            }
        }
    }
}
