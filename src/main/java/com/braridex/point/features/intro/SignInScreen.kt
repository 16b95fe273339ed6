/*
 * Sign-in screen that collects an email and password, flags blank fields only after the first
 * submit, and calls the session manager to sign in. Its state lives in Compose mutable state held
 * by the destination object, so it survives recomposition. Content reads that state, and signIn
 * writes it from a coroutine launched by the primary button. When invitation details are given,
 * the email is prefilled from them, the email field is locked, and the headline names the
 * organization. Sign-in failures are stored as a dialog value that SimpleAlertDialog renders.
 */
package com.braridex.point.features.intro

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.organization.OrganizationInvitationDetails
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.main.UserSessionDialog
import com.braridex.point.managers.UserSessionManager

import kotlinx.coroutines.launch

import retrofit2.HttpException

import timber.log.Timber

/**
 * A null invitation means a plain sign-in; a non-null one drives the email prefill, the locked
 * email field and the organization headline.
 */
class SignInScreen(
    @JvmField val navigationStack: NavigationStack,
    private val invitationDetails: OrganizationInvitationDetails? = null
) : Destination {
    private val userSessionManager = UserSessionManager.instance

    private val email = mutableStateOf(TextFieldValue())
    /**
     * Recomputed on every read from the current text and the submitted flag. Before any submit it
     * is always null. After a submit, a blank email gives field_required, and typing "a" makes it
     * null again on the next recomposition.
     */
    private val emailError get() = emailError(isBlank = email.value.text.isBlank())

    private val password = mutableStateOf(TextFieldValue())
    /**
     * Same rule as the email error, and a whitespace-only password counts as blank here. The
     * password itself is still sent untrimmed.
     */
    private val passwordError get() = passwordError(isBlank = password.value.text.isBlank())

    /**
     * Never reset once true, so after the first submit every edit re-validates live.
     */
    private var submitted by mutableStateOf(false)
    /**
     * Disables the sign-in button and shows its loading state, so the button cannot start a second
     * signIn while one is running.
     */
    private var isSigningIn by mutableStateOf(false)

    /**
     * Null means no dialog is shown; signIn sets it only on failure.
     */
    private val dialog = mutableStateOf<UserSessionDialog?>(null)

    /**
     * Owned by the screen object rather than remembered in composition, so the scroll position
     * belongs to this destination instance. It also tells the Screen whether content is scrolled.
     */
    private val scrollState = ScrollState(initial = 0)

    @Composable
    override fun Content() {
        // Scope tied to this composition; the sign-in coroutine is launched in it.
        val scope = rememberCoroutineScope()

        // copy replaces only the text, so the field keeps its other TextFieldValue properties,
        // such as the selection.
        OnChangeNotNull(invitationDetails) { details ->
            email.value = email.value.copy(text = details.invitationEmail)
        }

        Screen(
            title = "",
            analyticsScreenName = "Sign In",
            backgroundColor = Color.White,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.isScrolled().value,
            dialogs = { SimpleAlertDialog(dialog) }
        ) {
            InputLayoutWithFloatingAction(
                scrollState = scrollState,
                content = {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        Text(
                            text = invitationDetails?.let {
                                stringResource(R.string.sign_in_to_organization, it.organizationName)
                            } ?: stringResource(R.string.sign_in),
                            style = TextStyles.headlineLarge
                        )

                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            BoxedTextField(
                                textState = email,
                                enabled = invitationDetails == null,
                                label = stringResource(R.string.email),
                                errorMessage = emailError?.let { stringResource(it) },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Email,
                                    imeAction = ImeAction.Next
                                )
                            )

                            BoxedTextField(
                                textState = password,
                                label = stringResource(R.string.password),
                                errorMessage = passwordError?.let { stringResource(it) },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Password
                                ),
                                isPassword = true
                            )

                            Box(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                TextButton(
                                    title = stringResource(R.string.troubleshooting),
                                    onClick = SignInScreenAction(this@SignInScreen, 1)
                                )
                            }
                        }
                    }
                },
                floatingAction = {
                    PrimaryButton(
                        title = stringResource(R.string.sign_in),
                        enabled = !isSigningIn,
                        onClick = { scope.launch { signIn() } },
                        loading = isSigningIn,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
            )
        }
    }

    private fun emailError(isBlank: Boolean): Int? {
        return if (submitted && isBlank) {
            R.string.field_required
        } else null
    }

    private fun passwordError(isBlank: Boolean): Int? {
        return if (submitted && isBlank) {
            R.string.field_required
        } else null
    }

    /**
     * Order matters. submitted is set before the error check so that the getters report blank
     * fields. If either field is blank, the method returns before isSigningIn is set, so the
     * button never enters its loading state. The email is trimmed before sending, and the password
     * is sent exactly as typed.
     */
    private suspend fun signIn() {
        submitted = true

        if (emailError != null || passwordError != null) return

        isSigningIn = true

        try {
            userSessionManager.signInUser(
                userName = email.value.text.trim(),
                password = password.value.text
            )
        } catch (e: HttpException) {
            Timber.w("Failed to sign in: $e")
            // HTTP 403 maps to the incorrect email or password dialog; every other HTTP status
            // shows the generic failure dialog carrying the exception.
            if (e.code() == 403) {
                dialog.value = UserSessionDialog.FailedToSignInIncorrectEmailOrPassword
            } else {
                dialog.value = UserSessionDialog.FailedToSignIn(e)
            }
        } catch (throwable: Throwable) {
            Timber.e("Failed to sign in: $throwable")
            dialog.value = UserSessionDialog.FailedToSignIn(throwable)
        }

        // Reached after a success or after any caught failure, so the button is re-enabled in both
        // cases.
        isSigningIn = false
    }
}
