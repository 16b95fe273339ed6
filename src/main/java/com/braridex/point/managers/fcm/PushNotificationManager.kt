/*
 * Sets up the high-importance alarm notification channel and keeps FCM token registration in step
 * with the user session. A single instance, created in the companion object, builds the channel in
 * its init block. It also subscribes once to session state and deletes the Firebase token whenever
 * the session becomes INVALID. Tokens from the messaging service's onNewToken and from
 * onTokenTaskComplete both go through onTokenUpdated. That method checks the session state once
 * and posts the token through the REST service. disposables keeps every subscription for the
 * singleton's lifetime, while postTokenObserver tracks only the latest upload so that a new upload
 * cancels the previous one.
 */
package com.braridex.point.managers.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri

import androidx.core.app.NotificationManagerCompat

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.braridex.point.R
import com.braridex.point.base.BaseApplication
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UserSessionState
import com.braridex.point.restservices.ApiManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import timber.log.Timber

class PushNotificationManager {
    val userSessionManager = UserSessionManager.instance
    val restService = ApiManager.instance.restService

    val disposables = CompositeDisposable()
    /**
     * Holds only the latest upload; postFcmToken disposes it before starting another, so quick
     * successive token changes leave at most one request in flight.
     */
    var postTokenObserver: Disposable? = null

    init {
        // Create notification channel
        val alarmName = BaseApplication.appContext.getString(R.string.notification_alarm_name)
        val alarmDescription = BaseApplication.appContext.getString(R.string.notification_alarm_description)
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Notifications posted to this channel id get this sound, vibration and light. Android
        // keeps the user's settings for a channel id that already exists, so changes to sound or
        // vibration here reach only fresh installs.
        val channel = NotificationChannel("point_emergency_notification_channel", alarmName, importance).apply {
            description = alarmDescription
            setSound(
                Uri.parse("android.resource://${BaseApplication.appContext.packageName}/raw/notification_alarm"),
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            )
            enableVibration(true)
            enableLights(true)
            lightColor = BaseApplication.appContext.getColor(R.color.dark_gray)
            // In Android's pattern format the leading 0 is the delay before starting, and the
            // remaining values alternate between 1000 ms of vibration and 1000 ms of pause.
            vibrationPattern = longArrayOf(0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000)
        }
        val notificationManager: NotificationManager = BaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)

        // Subscribed once for the lifetime of the singleton; every switch to INVALID (signed out)
        // deletes the token so logged-out devices stop receiving pushes.
        disposables.add(userSessionManager.observeSessionState().subscribe {
            if (it == UserSessionState.INVALID) {
                // Deregister the FCM token
                MainScope().launch {
                    Timber.e("Will remove fcm token")
                    FirebaseMessaging.getInstance().deleteToken()
                }
            }
        })
    }

    fun onTokenUpdated(token: String) {
        // Only post the token for the session states with ordinals 2 and 3
        disposables.add(userSessionManager.observeSessionState().take(1).subscribe {
            // A null state gives a null ordinal, which matches neither branch, so nothing is
            // posted.
            when (it?.ordinal) {
                2, 3 -> postFcmToken(token)
            }
        })
    }

    /** MainActivity's result of FirebaseMessaging.token: a token is posted as [onTokenUpdated] does. */
    fun onTokenTaskComplete(task: Task<String>) {
        // A successful task with a null result only logs a warning. A failed task logs its
        // exception, and no token is posted in either case.
        if (task.isSuccessful) task.result?.let { onTokenUpdated(it) } ?: Timber.w("Found no fcm token")
        else Timber.e("Failed to get fcm token " + task.exception)
    }

    fun postFcmToken(token: String) {
        // Dispose previous network request
        postTokenObserver?.dispose()

        // With no user id nothing is sent. Because the previous request was already disposed
        // above, this early return still cancels any upload in progress.
        val userId = userSessionManager.sessionToken?.userId
        if (userId == null) {
            Timber.d("Failed to upload fcm token. No user id set.")
            return
        }

        // retry(3) resubscribes up to three times on error, after which the error handler runs.
        postTokenObserver = restService.registerPushToken(userId, FCMTokenBody(token))
            .subscribeOn(Schedulers.io())
            .retry(3)
            .subscribe(
                { Timber.e("Successfully posted FCM token") },
                { Timber.d("Failed to upload fcm token: $it") }
            )
    }

    companion object {
        /**
         * Whether the notifications are enabled for application on device's phone.
         */
        fun areNotificationsEnabled(): Boolean {
            // This reflects only the app-wide notification switch; it does not check whether the
            // alarm channel itself has been muted.
            val notificationManager = NotificationManagerCompat.from(BaseApplication.appContext)
            return notificationManager.areNotificationsEnabled()
        }

        /**
         * Created once when the class is initialised. This runs init, which creates the channel
         * and the session subscription, so BaseApplication.appContext must already be set.
         */
        val instance = PushNotificationManager()
    }
}
