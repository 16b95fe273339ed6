/*
 * Drives Timber logging against a stub backend and checks which lines reach the remote_logs store.
 * Setup starts the server and signs a user in. Each test then loads the user so the logging tree
 * sees that user's roles, logs some lines and waits in settle. settle pumps Compose snapshot
 * notifications and the Robolectric main looper until a condition holds and the sending file is
 * gone, which is read as no batch being in flight.
 */
package com.braridex.point.managers

import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.str
import com.braridex.point.startStubBackend
import com.google.gson.JsonArray
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class RemoteLoggingTreeTest {
    private lateinit var server: BackendServer
    private val sendingFile get() = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "minut_app_remote_log_entries_sending.json")

    @Before
    fun setUp() {
        server = startStubBackend()
        runBlocking { UserSessionManager.instance.signInUser("anna@example.com", "anna-password-1") }
    }

    @After
    fun tearDown() = server.stop()

    private fun sent() = server.store.all("remote_logs").mapNotNull { it.str("message") }

    /** Runs the main looper and state notifications until [done] holds and no batch is in flight. */
    private fun settle(done: () -> Boolean = { true }) {
        // Polls every 20 ms for up to 5 seconds, and on timeout the error lists the messages sent
        // so far to show what did arrive.
        val deadline = System.currentTimeMillis() + 5000
        do {
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idle()
            if (done() && !sendingFile.exists()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("not settled; sent: ${sent()}")
    }

    private fun loadUser() {
        runBlocking { UserRepository.instance.getUser() }
        settle()
    }

    @Test
    fun debugLinesAreSentOnlyForTheRoleAndTheWeightStartsAgainAfterASend() {
        loadUser()
        repeat(10) { Timber.d("debug-off") }
        Timber.e("error-1")
        settle { "error-1" in sent() }
        assertTrue("debug-off" !in sent())

        // Adding the role on the server and reloading the user is what switches debug lines on,
        // and the ten earlier debug-off lines must still never appear.
        server.store.get("users", "user-anna")!!.add("roles", JsonArray().apply { add("send-remote-debug-logs") })
        loadUser()
        repeat(10) { Timber.d("debug-on") }
        settle()
        Timber.e("error-2")
        settle { "error-2" in sent() }
        assertEquals(10, sent().count { it == "debug-on" })
        assertEquals("Anna Berg", server.store.all("remote_logs").last().str("user_name"))

        // 4 points stay under the threshold of 10 once the sent batch's weight is cleared.
        Timber.i("info-after")
        // Gives a pending send time to happen, so the next assertion would catch a batch sent too
        // early.
        Thread.sleep(300)
        settle()
        assertTrue("info-after" !in sent())
    }
}
