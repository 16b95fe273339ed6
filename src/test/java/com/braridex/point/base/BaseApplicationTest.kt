/*
 * Checks under Robolectric that the application sets itself up at start and tracks whether the app
 * is in the foreground, posting an RxBus event on each change. The startup provider must run
 * before the activity, so that foreground tracking is in place when the activity starts.
 */
package com.braridex.point.base

import android.app.Activity
import android.app.NotificationManager
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.braridex.point.features.main.events.AppBackgroundedEvent
import com.braridex.point.features.main.events.AppForegroundedEvent
import com.braridex.point.rxkotlin.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {
    @Test
    fun applicationStartsAndPostsForegroundAndBackgroundEvents() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // appContext holds the application object itself once it has started.
        assertSame(app, BaseApplication.appContext)
        // The reminder channel exists as soon as the application has started.
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("reminder_channel"))

        // Android creates the manifest's providers before any activity; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.braridex.point.androidx-startup")
        // Subscribed before the activity starts, so the foreground event is caught. Events are
        // mapped to their classes for comparison.
        val events = RxBus.subject.map { it!!::class.java }.test()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(ApplicationState.FOREGROUND, BaseApplication.applicationState)

        activity.pause().stop()
        // The background change arrives later on the main looper, so one second of it is run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(ApplicationState.BACKGROUND, BaseApplication.applicationState)
        // Exactly these two events, in this order, and no others.
        events.assertValues(AppForegroundedEvent::class.java, AppBackgroundedEvent::class.java)
    }
}
