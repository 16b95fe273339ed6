/*
 * Exercises sign-in, token refresh and token rejection on the shared session singleton against a
 * stub backend that is started fresh for each test. Because UserSessionManager.instance outlives a
 * single test, each test signs in itself, and the signed-out case clears the session first. The
 * repository calls read through the session, so they show how an expired or rejected token changes
 * its state.
 */
package com.braridex.point.managers

import backend.BackendServer
import com.braridex.point.startStubBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class UserSessionBackendTest {
    private lateinit var server: BackendServer
    private val session = UserSessionManager.instance

    @Before
    fun setUp() {
        server = startStubBackend()
    }

    @After
    fun tearDown() = server.stop()

    private fun signInAnna() = runBlocking { session.signInUser("anna@example.com", "anna-password-1") }

    @Test
    fun signedInUserReadsItselfAndItsOrganizations() {
        signInAnna()
        assertEquals(UserSessionState.VALID_FOREGROUND, session.getSessionState())
        assertEquals("user-anna", session.userId)
        runBlocking {
            assertEquals("Anna Berg", UserRepository.instance.getUser()?.fullname)
            assertEquals(
                setOf("org-seaside", "org-city", "dashtasks-org-new"),
                OrganizationsRepository.instance.get().organizations.map { it.id }.toSet()
            )
        }
    }

    @Test
    fun wrongPasswordGivesForbiddenAndNoSession() {
        // Clears any session left by an earlier test, so the INVALID check reflects only this
        // failed sign-in.
        session.clearSession()
        val error = assertThrows(HttpException::class.java) {
            runBlocking { session.signInUser("anna@example.com", "not-her-password") }
        }
        assertEquals(403, error.code())
        assertEquals(UserSessionState.INVALID, session.getSessionState())
        assertNull(session.sessionToken)
    }

    @Test
    fun locallyExpiredTokenIsRefreshedBeforeTheCall() {
        signInAnna()
        // An expiry of zero makes the token look expired locally while the server still accepts
        // it, so the next repository call must refresh first and come back with a new access
        // token.
        val expired = session.sessionToken!!.copy(accessTokenExpiresAt = 0)
        session.sessionToken = expired
        runBlocking { UserRepository.instance.getUser() }
        assertNotEquals(expired.accessToken, session.sessionToken!!.accessToken)
        assertEquals(UserSessionState.VALID_FOREGROUND, session.getSessionState())
    }

    @Test
    fun tokenTheServerRejectsClearsTheSession() {
        signInAnna()
        // Here the token still looks fresh locally but the server rejects it, so the 401 reaches
        // the caller and the stored access token preference is removed as well.
        server.store.expireTokens("user-anna")
        val error = assertThrows(HttpException::class.java) { runBlocking { UserRepository.instance.getUser() } }
        assertEquals(401, error.code())
        assertEquals(UserSessionState.INVALID, session.getSessionState())
        assertNull(SharedPreferencesManager.getAppPreferences().getString("ACCESS_TOKEN", null))
    }
}
