/*
 * Drives the app's start-up paths end to end under Robolectric through an AppDriver and its
 * in-process backend store: sign-in, a wrong password, blocked or failing version checks, sign-up
 * checks and rejections, password reset, the backend switcher, sign-out and restoring a stored
 * session. Every scenario extends StartBase, so each gets its own driver, stopped after its test.
 * A test seeds the store or preferences first, then calls app.start() or startSignedIn(), acts
 * through visible texts, and finally checks shown text, the session and environment singletons, or
 * the store's records.
 */
package com.braridex.point.features.main

import backend.jsonObjectOf
import com.braridex.point.AppDriver
import com.braridex.point.features.settings.accountsettings.AccountSettingsActivity
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.ServerEnvironment
import com.braridex.point.managers.SharedPreferencesManager
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UserSessionState
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// One class per start: the app's singletons live as long as the test JVM (a fresh one per class).

abstract class StartBase {
    /**
     * Built once per test instance; JUnit creates a new instance for each test method.
     */
    protected val app = AppDriver()

    /**
     * JUnit runs this even after a failed assertion, so the driver is always stopped.
     */
    @After
    fun tearDown() = app.stop()

    /**
     * Only enters the credentials and taps sign-in; callers must first be on a screen showing "Log
     * in" and must wait for the outcome themselves.
     */
    protected fun signIn(password: String) {
        app.tap("Log in")
        app.type("Email", "anna@example.com")
        app.type("Password", password)
        app.tap("Sign in")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartTest : StartBase() {
    @Test
    fun signsInFromTheIntroIntoTheFirstOrganizationsTabs() {
        app.start()
        app.waitFor("Take control of your rentals")
        signIn("anna-password-1")
        app.waitFor("Homes")
        app.waitFor("Settings")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartWrongPasswordTest : StartBase() {
    @Test
    fun wrongPasswordShowsTheIncorrectEmailOrPasswordDialog() {
        app.start()
        // Same email as the passing sign-in, so only the password differs.
        signIn("not-her-password")
        app.waitFor("Incorrect email or password")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartBlockedVersionTest : StartBase() {
    @Test
    fun blockedVersionShowsTheNotSupportedScreen() {
        // Set before app.start() so that the app's first screen already reflects the blocked
        // status.
        app.backend.store.appStatus = "blocked"
        app.start()
        app.waitFor("This version of the app is no longer supported")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSignUpChecksTest : StartBase() {
    @Test
    fun signUpWithEmptyFieldsAsksForThemBeforeAnyRequest() {
        app.start()
        app.tap("Get started")
        app.tap("Create account")
        // Nothing was typed, so the required-field message comes from the form's own check.
        app.waitFor("This field is required.")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartPasswordResetTest : StartBase() {
    @Test
    fun passwordResetFromSignInSendsTheLinkAndConfirms() {
        app.start()
        app.tap("Log in")
        app.tap("Trouble signing in?")
        app.waitFor("Forgot your password?")
        app.type("Email", "anna@example.com")
        app.tap("Send reset link")
        app.waitFor("Check your email to reset your password")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSignUpTest : StartBase() {
    @Test
    fun signUpCreatesTheAccountAndSignsIn() {
        app.start()
        app.tap("Get started")
        app.type("Name", "Carla Diaz")
        app.type("name@example.com", "carla@example.com")
        app.type("At least 8 characters", "carla-password-3")
        // Unlabelled: the password's show toggle, the newsletter box, then the terms box.
        app.tapUnlabelled(2)
        app.tap("Create account")
        // Waits on the session singleton rather than a screen text, since the session becoming
        // VALID_FOREGROUND is what signed in means here.
        app.waitUntil("signed in") { UserSessionManager.instance.getSessionState() == UserSessionState.VALID_FOREGROUND }
        // Exactly one match: zero would mean no account was created, two a duplicate.
        assertEquals(1, app.backend.store.find("users") { it.get("email").asString == "carla@example.com" }.size)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartVersionRetryTest : StartBase() {
    @Test
    fun failedVersionCheckShowsTheErrorAndRetryAsksAgain() {
        // "unavailable" makes the version check fail, which shows the error with its reset option.
        app.backend.store.appStatus = "unavailable"
        app.start()
        app.waitFor("Reset BE environment")
        // Changed before the OK tap so the retried check sees "active" and goes on to the intro.
        app.backend.store.appStatus = "active"
        app.tap("OK")
        app.waitFor("Take control of your rentals")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartDebugMenuTest : StartBase() {
    @Test
    fun debugMenuFromTheResetAddressSwitchesTheBackend() {
        app.start()
        app.tap("Log in")
        app.tap("Trouble signing in?")
        app.waitFor("Forgot your password?")
        // An entry that is not a full address opens the backend environment menu here instead of
        // sending a reset link.
        app.type("Email", "mmm@")
        app.tap("Send reset link")
        app.waitFor("Backend environment")
        app.tap("staging")
        app.waitUntil("staging chosen") { BackendEnvironmentConfigurationManager.environment == ServerEnvironment.STAGING }
        app.tap("development")
        // Types the loopback host with the test backend's port; the wait below expects
        // getDevelopmentAddress to return the host alone, so the port is kept apart from it.
        app.type("Development backend address", "127.0.0.1:${app.backend.port}")
        app.waitUntil("development address stored") {
            BackendEnvironmentConfigurationManager.environment == ServerEnvironment.DEVELOPMENT &&
                BackendEnvironmentConfigurationManager.getDevelopmentAddress() == "127.0.0.1"
        }
        // Two Backs lead out of the environment menu and the reset screen to the sign-in form.
        app.tap("Back")
        app.tap("Back")
        app.type("Email", "anna@example.com")
        app.type("Password", "anna-password-1")
        app.tap("Sign in")
        // Reaching a tappable Settings tab shows the sign-in went to the test backend at the
        // development address.
        app.waitFor("Settings", tappable = true)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartResetEnvironmentTest : StartBase() {
    @Test
    fun resetEnvironmentUnderTheVersionCheckGoesBackToProduction() {
        app.backend.store.appStatus = "unavailable"
        app.start()
        app.tap("Reset BE environment")
        // Checked right after the tap with no wait, so the reset must take effect within the tap's
        // own handling.
        assertEquals(ServerEnvironment.PRODUCTION, BackendEnvironmentConfigurationManager.environment)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSignOutTest : StartBase() {
    @Test
    fun signOutFromAccountSettingsEndsTheSessionAndShowsTheIntro() {
        app.startSignedIn()
        // Captured before signing out, because the session is cleared afterwards; the later wait
        // looks for this token in the store.
        val refreshToken = UserSessionManager.instance.sessionToken!!.refreshToken
        app.tap("Anna Berg")
        app.startedActivity(AccountSettingsActivity::class.java)
        app.tap("Sign out")
        app.waitFor("Do you want to sign out?")
        // topmostFirst picks the confirmation dialog's button rather than the account screen's
        // button with the same label.
        app.tap("Sign out", topmostFirst = true)
        app.waitUntil("signed out") { UserSessionManager.instance.getSessionState() == UserSessionState.INVALID }
        app.waitUntil("token revoked") { app.backend.store.find("tokens") { it.get("refresh_token").asString == refreshToken }.isEmpty() }
        app.waitFor("Take control of your rentals")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSessionLifecycleTest : StartBase() {
    @Test
    fun storedTokensRestoreTheSessionAndBackgroundingFlipsItsState() {
        // Expires one hour (3,600,000 ms) from now, so the token is still valid when the app
        // starts.
        val token = app.backend.store.create("tokens", jsonObjectOf(
            "access_token" to "stored-access", "refresh_token" to "stored-refresh", "user_id" to "user-anna",
            "expires_at" to System.currentTimeMillis() + 3_600_000,
        ))
        // commit() writes synchronously, so the preferences are in place before app.start() reads
        // them.
        SharedPreferencesManager.getAppPreferences().edit()
            .putString("USER_ID", "user-anna").putString("ACCESS_TOKEN", token.get("access_token").asString)
            .putString("REFRESH_TOKEN", "stored-refresh").putLong("ACCESS_TOKEN_EXPIRES_AT", System.currentTimeMillis() + 3_600_000)
            .commit()
        // No sign-in step: reaching Settings shows the session was restored from the stored
        // tokens.
        app.start()
        app.waitFor("Settings", tappable = true)
        assertEquals(UserSessionState.VALID_FOREGROUND, UserSessionManager.instance.getSessionState())
        // Stopping the activity should move the session to VALID_BACKGROUND; starting and resuming
        // it again should return it to VALID_FOREGROUND.
        app.activity.pause().stop()
        app.waitUntil("backgrounded") { UserSessionManager.instance.getSessionState() == UserSessionState.VALID_BACKGROUND }
        app.activity.start().resume()
        app.waitUntil("foregrounded") { UserSessionManager.instance.getSessionState() == UserSessionState.VALID_FOREGROUND }
    }
}

@RunWith(RobolectricTestRunner::class)
class StartSignUpRejectedTest : StartBase() {
    @Test
    fun commonPasswordShowsTheServersWarningAndATakenEmailItsDialog() {
        app.start()
        app.tap("Get started")
        app.type("Name", "Anna Again")
        app.type("name@example.com", "anna@example.com")
        // A common password, which the server rejects with the warning and suggestion checked
        // next.
        app.type("At least 8 characters", "password1")
        app.tapUnlabelled(2)
        app.tap("Create account")
        app.waitFor("This is a very common password.")
        app.waitFor("Add another word or two.")
        app.type("•••", "anna-new-password-9") // the masked password field
        // The second attempt has a stronger password but reuses an email already in the store, so
        // the rejection becomes the in-use dialog.
        app.tap("Create account")
        app.waitFor("This email address is already in use.")
        // Still exactly one user with that email, so neither rejected attempt created an account.
        assertEquals(1, app.backend.store.find("users") { it.get("email").asString == "anna@example.com" }.size)
    }
}
