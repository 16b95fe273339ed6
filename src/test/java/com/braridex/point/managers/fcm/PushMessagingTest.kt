/*
 * Feeds push messages and token changes into PointFirebaseMessagingService, built through
 * Robolectric, and checks the results on the event buses and in the stub backend. Known data keys
 * are parsed into update events that go to both RxBus and the EventBus flow, and unknown keys are
 * dropped. A new token is sent to the backend only while a session exists, so the signed-out token
 * must leave no record.
 */
package com.braridex.point.managers.fcm

import android.os.Bundle
import backend.BackendServer
import backend.str
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.rxkotlin.EventBus
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.startStubBackend
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    private lateinit var server: BackendServer
    /**
     * Created lazily, so the service is built only after the stub backend has started in setUp.
     */
    private val service by lazy { Robolectric.buildService(PointFirebaseMessagingService::class.java).create().get() }

    @Before
    fun setUp() {
        server = startStubBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun dataMessagesBecomeUpdateEventsOnBothBuses() {
        val rx = RxBus.listen().test()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("eventsUpdated", """{"organizationId":"org-seaside","homeId":"home-beach"}""")
            putString("deviceUpdated", """{"deviceId":"device-1"}""")
            putString("userUpdated", "{}")
            putString("somethingElse", "{}")
        }))

        // Events arrive asynchronously, so this waits up to 5 seconds for the three known keys,
        // and the somethingElse key must add no fourth event.
        rx.awaitCount(3, {}, 5000)
        val events = rx.values().associateBy { it::class }
        assertEquals(setOf(EventsUpdatesAvailableEvent::class, DeviceUpdatesAvailableEvent::class, UserUpdatesAvailableEvent::class), events.keys)
        assertEquals("home-beach", (events[EventsUpdatesAvailableEvent::class] as EventsUpdatesAvailableEvent).data.homeId)
        assertEquals("device-1", (events[DeviceUpdatesAvailableEvent::class] as DeviceUpdatesAvailableEvent).data.deviceId)
        // EventBus keeps events in its replay cache, so the same three event classes must be found
        // there.
        assertEquals(events.keys, EventBus.eventFlow.replayCache.filterNotNull().map { it::class }.toSet())
    }

    @Test
    fun newTokenIsRegisteredOnlyWhileSignedIn() {
        UserSessionManager.instance.clearSession()
        service.onNewToken("token-signed-out")
        runBlocking { UserSessionManager.instance.signInUser("anna@example.com", "anna-password-1") }
        service.onNewToken("token-anna")

        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        // Registration happens off the test thread, so this polls for up to 5 seconds, and
        // single() then fails if the signed-out token was stored too.
        while (server.store.all("push_tokens").isEmpty() && System.nanoTime() < deadline) Thread.sleep(20)
        val stored = server.store.all("push_tokens").single()
        assertEquals(
            listOf("user-anna", "token-anna", "gcm", "android"),
            listOf("user_id", "token", "vendor", "client_type").map { stored.str(it) },
        )
    }
}
