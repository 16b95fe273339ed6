/*
 * Runs a password-reset form. The user enters an email and taps the button, which launches a
 * coroutine that checks the address, fetches a CSRF token, posts the reset request, and then opens
 * a success screen or shows an error dialog. The composable reads Compose state fields (email,
 * submitted, loading, errorDialog) that the suspend functions write, so each change they make
 * triggers recomposition. Validation messages stay hidden until the first submit attempt. The
 * token fetch must come before the reset call because the token is sent as a request header.
 */
package com.braridex.point.features.intro

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.BuildConfig
import com.braridex.point.R
import com.braridex.point.custom.isEmailValid
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.UserSessionDialog
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RawMinutService

import kotlinx.coroutines.launch

import timber.log.Timber

class ResetPasswordScreen @JvmOverloads constructor(
    private val navigationStack: NavigationStack,
    userSessionManager: UserSessionManager = UserSessionManager.instance
) : Destination {
    /**
     * Kept as fields of the destination rather than remembered in composition, so the entered text
     * lasts as long as this screen object does.
     */
    private val email = mutableStateOf(TextFieldValue())
    /**
     * Starts false and is only ever set to true, in resetPassword. After the first attempt, error
     * messages update live on every keystroke.
     */
    private val submitted = mutableStateOf(false)
    /**
     * Set to true once validation passes and back to false when the request ends. While true it
     * disables the button, so a second reset cannot be launched.
     */
    private val loading = mutableStateOf(false)

    /**
     * Shared by the header column's verticalScroll and the isScrolled flag given to Screen.
     */
    private val scrollState = ScrollState(0)

    /**
     * Set when a request fails and passed to simpleAlertDialog in Content.
     */
    private val errorDialog = mutableStateOf<UserSessionDialog.FailedToSendResetPasswordLink?>(null)

    @Composable
    override fun Content() {
        // The scope is tied to this composition, so a reset already launched is cancelled if
        // Content leaves composition.
        val scope = rememberCoroutineScope()

        Screen(
            title = "",
            analyticsScreenName = "Password Reset",
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = { simpleAlertDialog(errorDialog) },
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(R.drawable.app_image_loginheader),
                    bodyContent = {
                        PrimaryButton(
                            title = stringResource(R.string.send_reset_password_link_button_title),
                            enabled = !loading.value,
                            loading = loading.value,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = { scope.launch { resetPassword() } }
                        )
                    },
                    headerContent = {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(24.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(R.string.forgot_your_password_label),
                                    style = TextStyles.headlineLarge
                                )

                                Text(
                                    text = stringResource(R.string.submit_email_address_for_pw_reset_label),
                                    style = TextStyles.bodyLarge
                                )
                            }

                            BoxedTextField(
                                textState = email,
                                label = stringResource(R.string.email_label),
                                errorMessage = getEmailError()?.let { stringResource(it) },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Email
                                )
                            )
                        }
                    }
                )
            }
        )
    }

    /**
     * Returns the resource id of the message to show, or null. Blank is checked before format, so
     * an entry of only spaces gives the enter-email message rather than the format error.
     */
    private fun getEmailError(): Int? {
        if (!submitted.value) return null

        val email = email.value.text

        return when {
            email.isBlank() -> R.string.generic_error_enter_email_label
            !email.isEmailValid() -> R.string.submit_email_address_for_pw_reset_generic_error_label
            else -> null
        }
    }

    private suspend fun resetPassword() {
        // The trimmed text is the value compared and sent.
        val email = email.value.text.trim()

        // In debug builds, entering this address opens the debug menu instead of sending a reset link
        if (BuildConfig.DEBUG && email == "mmm@") {
            navigationStack.push(DebugMenuScreen(navigationStack))
            return
        }

        // Set before the check so getEmailError reports errors instead of returning null, and the
        // field shows the message on recomposition.
        submitted.value = true

        // Invalid input stops here, before loading is touched.
        if (getEmailError() != null) return

        loading.value = true

        try {
            sendResetRequest(
                email = email,
                service = ApiManager.instance.rawMinutService
            )

            // Reached only when sendResetRequest returns without throwing.
            navigationStack.push(
                ResetPasswordSuccessScreen(
                    navigationStack
                )
            )
        } catch (error: Throwable) {
            // Any throwable lands here, including a missing token, and turns into the dialog
            // state.
            Timber.e("Failed to send reset password link: $error")
            errorDialog.value = UserSessionDialog.FailedToSendResetPasswordLink(error)
        }

        // Runs after both success and failure, so the button is enabled again either way.
        loading.value = false
    }


    private suspend fun sendResetRequest(
        email: String,
        service: RawMinutService
    ) {
        val csrfTokenHeader = "CSRF-Token"
        // Capture group 1 holds the content attribute of the csrf-token meta tag in the returned
        // HTML.
        val tokenPattern = "<meta name=\"csrf-token\" content=\"([^\"]*)\""

        // Loads the account password page only to scrape the token from it.
        val csrfTokenResponse = service.getAccountPassword()
        val csrfTokenResponseBody = csrfTokenResponse.body() ?: throw Exception("Failed to get csrf token")
        val csrfTokenResponseString = csrfTokenResponseBody.string()

        // If no tag matches, first() throws NoSuchElementException, which resetPassword catches
        // like any other failure.
        val csrfToken = Regex(tokenPattern)
            .findAll(csrfTokenResponseString)
            .map { it.groupValues[1] }
            .first()

        // A tag with empty content still matches but yields an empty string, which is rejected
        // here.
        if (csrfToken.isEmpty()) throw Exception("Failed to find csrf token")

        val resetHeaders = mapOf(csrfTokenHeader to csrfToken)

        // The token goes into the header named by csrfTokenHeader, and the email goes in the body.
        service.resetPassword(
            headers = resetHeaders,
            body = ResetPasswordBody(email)
        )
    }
}
