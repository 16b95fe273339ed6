/*
 * Routes asynchronous results to a target whose expected type depends on an integer kind. As an Rx
 * Consumer, it casts the target by kind and hands it the emitted value. As a Task completion
 * listener, it passes a fetched token string to a PushNotificationManager target.
 */
package com.braridex.point.managers.notifications.fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.ClickHandler
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmResultMapper
import com.braridex.point.managers.fcm.PushNotificationManager
import io.reactivex.functions.Consumer
import timber.log.Timber

class FcmTokenListener(
    private val target: Any,
    private val kind: Int,
) : OnCompleteListener<Any?>, Consumer<Any?> {

    override fun accept(value: Any?) {
        // A target that is not of the type its kind expects throws ClassCastException. Every kind
        // other than 1, 2 or 3 falls through to ClickHandler.
        when (kind) {
            1 -> (target as FcmTokenDeregistrationListener).invoke(value)
            // Only the length of the target string is logged; the emitted value is not used.
            2 -> Timber.d("Uploaded fcm token with count " + (target as String).length)
            3 -> (target as ScheduledAlarmResultMapper).invoke(value)
            else -> (target as ClickHandler).invoke(value)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // A failed task and a successful task with a null token are both only logged.
        if (task.isSuccessful) {
            val token = task.result as String?
            if (token != null) {
                (target as PushNotificationManager).onTokenUpdated(token)
            } else {
                Timber.w("Found no fcm token")
            }
        } else {
            Timber.e("Failed to get fcm token " + task.exception)
        }
    }
}
