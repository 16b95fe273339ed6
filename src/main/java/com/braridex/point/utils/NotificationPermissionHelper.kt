package com.braridex.point.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationPermissionHelper {
    /**
     * A reminder is a local notification, so it is offered only while the app may post notifications.
     */
    fun shouldShowReminder(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
