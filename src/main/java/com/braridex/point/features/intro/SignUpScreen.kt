/*
 * Builds the sign-up destination: a form with name, email and password fields, two checkboxes and
 * a create-account button. All field values and flags are Compose state held on the destination
 * object, so Content reads them and createAccount writes them. Pressing the button turns on
 * validation so the error getters start reporting, then runs local checks, a server password
 * check, the sign-up request, and finally a sign-in with the same email and password. A failure
 * either puts a password message under the password field or sets a dialog shown by
 * simpleAlertDialog, and clears the loading flag.
 */
package com.braridex.point.features.intro

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.custom.isEmailValid
import com.braridex.point.datamodels.PasswordValidationBody
import com.braridex.point.datamodels.PasswordValidationErrorResult
import com.braridex.point.datamodels.SingUpRequest
import com.braridex.point.datamodels.organization.OrganizationInvitationDetails
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Checkbox
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.UserSessionDialog
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.NonAuthenticatedMinutApiService
import com.braridex.point.utils.getStringSafely
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

/**
 * The service and manager parameters default to the app-wide instances, so callers pass only
 * navigation and the optional invitation, while other instances can be supplied in their place.
 */
data class SignUpScreen(
    val navigationStack: NavigationStack,
    val organizationInvitationDetails: OrganizationInvitationDetails?,
    private val nonAuthenticatedApi: NonAuthenticatedMinutApiService = ApiManager.instance.nonAuthenticatedMinutApiService,
    private val userSessionManager: UserSessionManager = UserSessionManager.instance,
    private val backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager,
) : Destination {

    /**
     * These states belong to the destination instance rather than to a remember call, so typed
     * values and flags last as long as this object does; reads inside Content recompose when they
     * change.
     */
    private val nameState = mutableStateOf(TextFieldValue())
    private val emailState = mutableStateOf(TextFieldValue())
    private val passwordState = mutableStateOf(TextFieldValue())
    private val termsAccepted = mutableStateOf(false)
    private val confirmationAccepted = mutableStateOf(false)
    /**
     * Server-side password message from handleValidationError; getPasswordError prefers it over
     * the local length rule.
     */
    private val passwordError = mutableStateOf<String?>(null)
    /**
     * Stays false until the first submit, so a fresh form shows no errors; once set it is never
     * reset here.
     */
    private val showValidation = mutableStateOf(false)
    private val loading = mutableStateOf(false)
    private val dialog = mutableStateOf<UserSessionDialog?>(null)
    /**
     * Shared by InputLayoutWithFloatingAction, which scrolls with it, and Screen, which gets a
     * derived scrolled flag from it.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // Copies the invitation email into the email field; with the email field disabled below
        // when an invitation exists, an invited user signs up with the invited address.
        OnChangeNotNull(organizationInvitationDetails) { emailState.value = emailState.value.copy(text = it.invitationEmail) }

        Screen(
            title = "",
            analyticsScreenName = "Sign Up",
            isScrolled = scrollState.scrollStateToState().value,
            backgroundColor = Color.White,
            dialogs = {
                simpleAlertDialog(dialog)
            },
            onNavigationClick = { navigationStack.pop() }
        ) {
            // The create-account button is passed as the floating action, separate from the
            // scrolling form content.
            InputLayoutWithFloatingAction(
                scrollState = scrollState,
                floatingAction = {
                    PrimaryButton(
                        title = stringResource(R.string.landing_createaccount),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        enabled = !loading.value,
                        loading = loading.value,
                        onClick = { coroutineScope.launch { createAccount(context) } }
                    )
                },
                content = {
                    val resources: Resources = context.resources
                    val nameError = getNameError()
                    val emailError = getEmailError()
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With an invitation the heading names the organization; otherwise it
                        // reuses the create-account text.
                        Text(
                            text = organizationInvitationDetails?.let { stringResource(R.string.signup_joinorganizationname, it.organizationName) } ?: stringResource(R.string.landing_createaccount),
                            style = TextStyles.headlineLarge
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Column(
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                BoxedTextField(
                                    textState = nameState,
                                    placeholder = stringResource(R.string.minut_test_Name),
                                    errorMessage = nameError?.let { stringResource(it) },
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.Words,
                                        autoCorrectEnabled = false,
                                        imeAction = ImeAction.Next
                                    ),
                                )
                                // Editing is allowed only when there is no invitation, keeping the
                                // prefilled invitation email fixed.
                                BoxedTextField(
                                    textState = emailState,
                                    enabled = organizationInvitationDetails == null,
                                    placeholder = stringResource(R.string.signin_email_hint),
                                    errorMessage = emailError?.let { stringResource(it) },
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.None,
                                        autoCorrectEnabled = false,
                                        keyboardType = KeyboardType.Email,
                                        imeAction = ImeAction.Next
                                    ),
                                )
                                // No imeAction is set here, unlike the two fields above, which
                                // both use Next.
                                BoxedTextField(
                                    textState = passwordState,
                                    isPassword = true,
                                    placeholder = stringResource(R.string.signup_password_hint),
                                    errorMessage = getPasswordError(resources),
                                    keyboardOptions = KeyboardOptions(
                                        capitalization = KeyboardCapitalization.None,
                                        autoCorrectEnabled = false,
                                        keyboardType = KeyboardType.Password
                                    ),
                                )
                            }
                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // termsAccepted is not checked before submitting; its value is
                                    // only sent as a field of the sign-up request.
                                    Checkbox(
                                        isChecked = termsAccepted
                                    )
                                    Text(
                                        text = stringResource(R.string.signup_sendnewsletterandproductupdates),
                                        style = TextStyles.bodyMedium
                                    )
                                }
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The second argument becomes true only after a submit attempt
                                    // while this box is still unticked, the same case that stops
                                    // createAccount.
                                    Checkbox(
                                        isChecked = confirmationAccepted,
                                        checked = showValidation.value && !confirmationAccepted.value,
                                    )
                                    SignUpScreenFooter()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Steps run in order and each failure returns early, so no request is sent until every earlier
     * check passes.
     */
    private suspend fun createAccount(context: Context) {
        // Must come first: all error getters return null while showValidation is false.
        showValidation.value = true
        // With validation now on, this returns when the confirmation box is unticked or the name
        // or email is blank or invalid; the fields then show their errors.
        if (showValidation.value && !confirmationAccepted.value ||
            getNameError() != null || getEmailError() != null
        ) return
        // Clears any earlier server message; otherwise getPasswordError would keep returning it
        // and the next line would stop every retry before the server is asked again.
        passwordError.value = null

        // Local rule: fewer than 8 characters, such as a 7-character "abc1234", returns here
        // without a network call.
        if (getPasswordError(context.resources) != null) return

        loading.value = true
        try {
            // The server rejects weak passwords by throwing; a normal return means the password
            // passed.
            nonAuthenticatedApi.validatePassword(PasswordValidationBody(passwordState.value.text))
        } catch (t: Throwable) {
            // handleValidationError also clears loading, so returning right after it leaves the
            // button usable.
            handleValidationError(t, context)
            return
        }

        try {
            userSessionManager.getAuthService().signUp(
                SingUpRequest(
                    backendEnvironmentConfigurationManager.environment.clientId,
                    backendEnvironmentConfigurationManager.environment.clientSecret,
                    nameState.value.text,
                    emailState.value.text, passwordState.value.text, termsAccepted.value,
                    preferredLanguage = Locale.getDefault().toString().replace("_", "-")
                )
            )
        } catch (t: Throwable) {
            // HTTP 409 maps to the email-already-in-use dialog; any other error, HTTP or not,
            // becomes the generic sign-up failure dialog carrying the throwable.
            dialog.value = when {
                t is HttpException && t.code() == 409 -> UserSessionDialog.FailedToSignUpEmailAlreadyInUse
                else -> UserSessionDialog.FailedToSignUp(t)
            }
            loading.value = false
            return
        }

        try {
            // The account now exists, so a failure here shows the sign-up failure dialog even
            // though the account was created.
            userSessionManager.signInUser(emailState.value.text, passwordState.value.text)
        } catch (t: Throwable) {
            Timber.e("Failed to sign in: $t")
            dialog.value = UserSessionDialog.FailedToSignUp(t)
            loading.value = false
            return
        }
    }

    /**
     * Order matters: a server message wins over the length rule, and both are hidden until the
     * first submit. Returns text, unlike the other getters, which return resource ids.
     */
    private fun getPasswordError(resources: Resources) = when {
        showValidation.value && passwordError.value != null -> passwordError.value
        showValidation.value && passwordState.value.text.length < 8 -> getStringSafely(R.string.minut_signup_validation_password_minlength, resources)
        else -> null
    }

    /**
     * Blank input gets the required-field message before the format check, so an empty field never
     * shows the invalid-email text.
     */
    private fun getEmailError() = when {
        showValidation.value && emailState.value.text.isBlank() -> R.string.minut_field_required
        showValidation.value && !emailState.value.text.isEmailValid() -> R.string.minut_signup_validation_invalid_email
        else -> null
    }

    /**
     * Only blank names fail; there is no length or format rule.
     */
    private fun getNameError() = when {
        showValidation.value && nameState.value.text.isBlank() -> R.string.minut_field_required
        else -> null
    }

    /**
     * Turns a failed password check into either an inline password message or a dialog.
     */
    private fun handleValidationError(t: Throwable, context: Context) {
        when (t) {
            is PasswordValidationErrorResult -> {
                passwordError.value = when {
                    // A missing or empty server warning falls back to the minimum-length text.
                    t.context?.warning != null && t.context.warning.isNotEmpty() -> t.context.warning
                    else -> context.resources.getString(R.string.signup_validation_password_minlength)
                }.let {
                    // Adds each suggestion on its own bulleted line: warning "Too common" with
                    // suggestions ["Add a word", "Avoid years"] gives "Too common\n• Add a word\n•
                    // Avoid years"; with no suggestions the text is unchanged.
                    t.context?.suggestion?.fold(it) { acc, s -> acc + "\n" + "\u2022 " + s } ?: it
                }
            }

            else -> dialog.value = UserSessionDialog.FailedToSignUp(t)
        }
        // Runs for both branches, so the button is enabled again whichever error occurred.
        loading.value = false
    }
}
