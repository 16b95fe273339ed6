/*
 * Exercises LocalNotificationWorker under Robolectric against a local HTTP backend, signed in with
 * fixed credentials. setUp starts the server and signs in before each test, and tearDown stops it
 * afterwards, so every test gets a fresh server. The worker helper builds the worker straight from
 * WorkerParameters, without WorkManager, and each test calls doWork on the test thread through
 * runBlocking. Posted notifications are read back from Robolectric's shadow of
 * NotificationManager.
 */
package com.braridex.point.managers.notifications.localnotifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import backend.BackendServer
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.startStubBackend
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalNotificationWorkerTest {
    private lateinit var server: BackendServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server = startStubBackend()
        // runBlocking holds setUp until the sign-in against the just-started server has finished,
        // so every test begins signed in.
        runBlocking { UserSessionManager.instance.signInUser("anna@example.com", "anna-password-1") }
    }

    @After
    fun tearDown() = server.stop()

    /** The worker as WorkManager builds it, with the input and tag ScheduleReminderOnDismiss gives it. */
    private fun worker(vararg input: Pair<String, String>): LocalNotificationWorker {
        // Runs each task at once on the calling thread, so work handed to either executor is done
        // before the call returns.
        val direct = Executor { it.run() }
        // A factory that builds nothing, because the worker is constructed by hand below.
        val noFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        }
        // Run attempt and generation are both 0. The progress and foreground updaters return
        // SettableFutures that nothing ever completes.
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf(*input), listOf("local_notification_work"), WorkerParameters.RuntimeExtras(),
            0, 0, direct, Dispatchers.Default, WorkManagerTaskExecutor(direct), noFactory,
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() },
        )
        return LocalNotificationWorker(context, params)
    }

    @Test
    fun smokingFeedbackReminderShowsTheHomeAndOpensFeedback() {
        val input = arrayOf(
            "actionKey" to "remindSmokingFeedbackAction", "organizationId" to "org-seaside",
            "homeId" to "home-beach", "eventId" to "event-7",
        )
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker(*input).doWork() })

        // single fails unless exactly one notification was posted.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("reminder_channel", notification.channelId)
        // The input carries only the id home-beach, not this name.
        assertEquals("Beach House", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Was this cigarette smoke detection correct?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.braridex.point.features.main.MainActivity", tap.component!!.className)
        // Every input key must come back on the tap intent with the same value. A missing extra
        // reads as null and breaks the map equality.
        assertEquals(input.toMap(), input.associate { (key, _) -> key to tap.getStringExtra(key) })
    }

    @Test
    fun unknownActionPostsNothing() {
        val result = runBlocking { worker("actionKey" to "other", "organizationId" to "org-seaside", "homeId" to "home-beach", "eventId" to "e").doWork() }
        assertEquals(ListenableWorker.Result.failure(), result)
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
