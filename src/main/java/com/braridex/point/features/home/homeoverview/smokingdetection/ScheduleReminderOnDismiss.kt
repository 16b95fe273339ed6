/*
 * Builds the callback run with a SimpleDialog. It clears the pending reminder. When an event id is
 * present, it schedules a one-time LocalNotificationWorker job for 14:00 the next day and records
 * the home and event pair in shared preferences. It then hides the dialog.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.braridex.point.managers.notifications.localnotifications.LocalNotificationWorker
import com.braridex.point.utils.SimpleDialog

import java.util.Calendar
import java.util.concurrent.TimeUnit

class ScheduleReminderOnDismiss(
    private val pendingReminder: MutableState<Any?>,
    private val eventIdState: MutableState<Any?>,
    private val context: Context,
    private val organizationId: String,
    private val homeId: String,
    private val showDialog: MutableState<Boolean>
) : (SimpleDialog) -> Unit {
    override fun invoke(dialog: SimpleDialog) {
        pendingReminder.value = null
        // The cast accepts null or a String; any other non-null value throws ClassCastException.
        val eventId = eventIdState.value as String?
        if (eventId != null) {
            // Moves to tomorrow and then fixes the clock to 14:00:00. For example, at 09:30 on the
            // 5th the target is 14:00 on the 6th.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 14)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }

            val now = Calendar.getInstance()
            // At 09:30 this gives 28.5 hours in milliseconds.
            val delayInMillis = calendar.timeInMillis - now.timeInMillis

            val smokingFeedbackWorkRequest =
                OneTimeWorkRequestBuilder<LocalNotificationWorker>()
                    .setInitialDelay(delayInMillis, TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            "actionKey" to "remindSmokingFeedbackAction",
                            "organizationId" to organizationId,
                            "homeId" to homeId,
                            "eventId" to eventId
                        )
                    )
                    .addTag("local_notification_work")
                    .build()

            WorkManager.getInstance(context)
                .enqueue(smokingFeedbackWorkRequest)

            // There is one key per event id, so scheduling the same event again overwrites the
            // stored "homeId,eventId" value.
            val sharedPref =
                context.getSharedPreferences("NotificationPrefs", Context.MODE_PRIVATE)
            sharedPref.edit {
                putString(
                    "notification_id_$eventId",
                    "$homeId,$eventId"
                )
            }
        }
        // Runs whether or not a reminder was scheduled, so the dialog always closes.
        showDialog.value = false
    }
}
