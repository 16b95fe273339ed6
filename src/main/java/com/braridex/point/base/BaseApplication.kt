/*
 * Sets up process-wide services once, in a fixed order: the global context, two logging trees,
 * Firebase, the reminder channel, the analytics client, the push manager and then a process
 * lifecycle observer. The observer writes the companion's applicationState before it posts each
 * bus event, so a subscriber that reads the state while handling the event already sees the new
 * value. The companion fields are the only state shared with the rest of the app.
 */
package com.braridex.point.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.braridex.point.R
import com.braridex.point.features.main.events.AppBackgroundedEvent
import com.braridex.point.features.main.events.AppForegroundedEvent
import com.braridex.point.managers.MinutAppRemoteLoggingTree
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.rxkotlin.RxBus
import com.google.firebase.FirebaseApp
import com.segment.analytics.kotlin.android.Analytics
import timber.log.Timber

/**
 * The app's Application. Its companion gives the context and the application state to code that
 * has neither, and it posts AppForegroundedEvent / AppBackgroundedEvent on the RxBus when the
 * process comes to the foreground or goes to the background.
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first so that anything started below can read appContext; since it is lateinit,
        // reading it before this line has run throws.
        appContext = applicationContext
        // The debug tree writes every priority to logcat and runs alongside the remote tree, so
        // each log line reaches both.
        Timber.plant(Timber.DebugTree())
        // Debug and verbose lines go out only for users whose roles enable remote debug logs.
        Timber.plant(MinutAppRemoteLoggingTree.instance)
        FirebaseApp.initializeApp(this)
        // With an ID that already exists, the call keeps the channel's importance and updates only
        // its name, so running it on every start does no harm; the ?. skips it if no service is
        // returned.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(
                "reminder_channel",
                getString(R.string.reminder_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // Segment's hosts are settings (res/values/strings_push.xml); outside PRODUCTION nothing is sent.
        AnalyticsManager.instance.segmentAnalytics = Analytics(getString(R.string.segment_write_key), this) {
            // The configuration block sets both hosts before the client is built, so the first
            // event already uses them.
            apiHost = getString(R.string.segment_api_host)
            cdnHost = getString(R.string.segment_cdn_host)
        }.apply { enabled = AnalyticsManager.instance.isProduction() }
        // Creates the push notification channel and deletes the push token on sign-out.
        PushNotificationManager.instance
        // ProcessLifecycleOwner sends onStart when the first activity starts, and sends onStop
        // after a short delay once the last one stops, so a rotation does not flip the state.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                applicationState = ApplicationState.FOREGROUND
                RxBus.subject.onNext(AppForegroundedEvent())
            }

            override fun onStop(owner: LifecycleOwner) {
                applicationState = ApplicationState.BACKGROUND
                RxBus.subject.onNext(AppBackgroundedEvent())
            }
        })
    }

    companion object {
        /**
         * Only this class can assign it; other code may read it only after onCreate has run.
         */
        lateinit var appContext: Context
            private set

        @JvmField
        var applicationState = ApplicationState.BACKGROUND
    }
}
