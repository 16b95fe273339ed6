/*
 * Builds and posts a reminder notification in a coroutine, with the home's name as the title and a
 * fixed question string as the text. Home data comes from the shared Homes cache, or from the
 * worker on a cache miss. The caller gets the Job back and can cancel it.
 */
package com.braridex.point.managers.notifications.localnotifications

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.braridex.point.R
import com.braridex.point.managers.state.Homes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Posts the notification for the given home, fetching the home first when it is not cached.
internal fun CoroutineScope.sendLocalNotification(
    homeId: String,
    worker: LocalNotificationWorker,
    ownerId: String,
    contentIntent: PendingIntent,
    tag: String,
): Job {
    return launch {
        // When the fetch also yields null, the title becomes an empty string instead of failing.
        val home = Homes.instance.getHomesById()[homeId] ?: worker.fetchHome(ownerId, homeId)
        val builder = NotificationCompat.Builder(worker.context, "reminder_channel")
            .setSmallIcon(2131166031)
            .setContentTitle(home?.homeName ?: "")
            .setContentText(worker.context.getString(R.string.cigarette_smoke_feedback_question))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        // The id is the tag's hash, so a later call with the same tag replaces the earlier
        // notification.
        NotificationManagerCompat.from(worker.context)
            .notify(tag.hashCode(), builder.build())
    }
}
