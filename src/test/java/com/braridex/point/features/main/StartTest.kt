package com.braridex.point.features.main

import com.braridex.point.AppDriver
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UserSessionState
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// One class per start: the app's singletons live as long as the test JVM (a fresh one per class).

abstract class StartBase {
    protected val app = AppDriver()

    @After
    fun tearDown() = app.stop()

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
        signIn("not-her-password")
        app.waitFor("Incorrect email or password")
    }
}

@RunWith(RobolectricTestRunner::class)
class StartBlockedVersionTest : StartBase() {
    @Test
    fun blockedVersionShowsTheNotSupportedScreen() {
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
        app.waitUntil("signed in") { UserSessionManager.instance.getSessionState() == UserSessionState.VALID_FOREGROUND }
        assertEquals(1, app.backend.store.find("users") { it.get("email").asString == "carla@example.com" }.size)
    }
}
