/*
 * Shows a six-digit email code entry step in organization onboarding and, once the server accepts
 * the code, accepts an organization invitation and moves to the join success screen. All UI state
 * lives in Compose state fields on the destination instance, so it persists across recompositions
 * of Content. On appear, a new code email is requested if the previous one is old enough. The
 * resend button requests another email, which starts a 60 second countdown that disables the
 * button. Typing the sixth digit or pasting submits the joined code to verifyCode, and a valid
 * result launches acceptInvitation. The three network helpers share one loading flag and one error
 * dialog state.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.braridex.point.R
import com.braridex.point.datamodels.EmailVerificationType
import com.braridex.point.datamodels.EmailVerificationTypeBody
import com.braridex.point.datamodels.organization.AcceptOrganizationInvitationBody
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TextButton
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.CodeVerificationTypeBody
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserRepositoryError
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import java.time.Duration
import java.time.Instant

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OrganizationCodeVerificationScreen(
    val navigationStack: NavigationStack,
    private val onboardingType: OrganizationOnboardingFlowType,
    private val flowName: String,
    private val progressStep: Int,
    private val progressTotal: Int
) : Destination {

    /**
     * The accepted invitation's organization, once accepted.
     */
    var organizationId: String = ""

    /**
     * Supplies the signed-in user's state (email and time of the last verification email) to
     * Content, and is refreshed after the invitation is accepted.
     */
    private val userRepository = UserRepository.instance

    /**
     * Held on the instance so the header's scroll position survives recomposition; it drives both
     * the header's verticalScroll and the screen's isScrolled flag.
     */
    private val scrollState = ScrollState(0)
    /**
     * Set to true at the start and false at the end of each network helper, so whichever call
     * finishes first clears it even if another is still running.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * A non-null value is rendered by simpleAlertDialog in the screen's dialogs slot.
     */
    private val errorDialogState = mutableStateOf<ErrorDialog?>(null)

    private val isSubmitting = mutableStateOf(false)
    /**
     * Seconds left before another code email may be requested; while above zero the resend button
     * is disabled and its title carries the remaining count.
     */
    private val countdownSeconds = mutableIntStateOf(0)
    /**
     * Key of the countdown effect in Content; set true after a successful send and set back to
     * false by the effect when the count reaches zero.
     */
    private val countdownActive = mutableStateOf(false)
    /**
     * Set only by verifyCode; cleared on any edit of a digit and when the resend countdown ends.
     */
    private val isCodeInvalid = mutableStateOf(false)
    /**
     * Six slots, each "" or a single character; every change replaces the whole list so the state
     * object sees a new value and recomposes the fields.
     */
    private val codeDigits = mutableStateOf(List(6) { "" })
    private val linkSent = mutableStateOf(false)

    private fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }

    @Composable
    override fun Content() {
        // Coroutines launched from clicks and field edits run in this scope, which is bound to the
        // composition of Content.
        val scope = rememberCoroutineScope()

        val focusManager = LocalFocusManager.current
        // remember keeps the same six requesters across recompositions; requester i belongs to
        // slot i of codeDigits.
        val focusRequesters = remember { List(6) { FocusRequester() } }

        // For example, with 42 seconds left the title reads the resend_email string followed by "
        // (42s)".
        val resendText = if (countdownSeconds.value > 0) {
            "${stringResource(R.string.resend_email)} (${countdownSeconds.value}s)"
        } else {
            stringResource(R.string.resend_email)
        }

        // A new code is requested automatically once the last one is older than five minutes
        val userEmailVerificationSentAt = userRepository.getUserState()?.emailVerification?.emailSentAt
        // A missing send time gives false, so no email is requested automatically; 301 seconds
        // since the last send gives true, while exactly 300 gives false.
        val resendFreeState = userEmailVerificationSentAt != null &&
                Duration.between(
                    userEmailVerificationSentAt.toInstant(),
                    Instant.now()
                ).seconds > 300

        // The value of resendFreeState from this composition decides whether the send happens;
        // since sendVerificationLink suspends, the block runs as a coroutine.
        OnAppear {
            if (resendFreeState) {
                sendVerificationLink(
                    ApiManager.instance.minutApiService,
                    UserSessionManager.instance
                )
            }
        }

        // The effect restarts whenever the key changes; setting countdownActive to true while it
        // is already true does not change the key, so a running countdown is not restarted.
        LaunchedEffect(countdownActive.value) {
            if (!countdownActive.value) return@LaunchedEffect
            countdownSeconds.value = 60
            while (countdownSeconds.value > 0) {
                delay(1000)
                countdownSeconds.value -= 1
            }
            // Clearing countdownActive relaunches the effect, which returns at the guard, so the
            // next successful send can start a fresh 60 second countdown.
            isCodeInvalid.value = false
            countdownActive.value = false
        }

        Screen(
            title = "",
            analyticsScreenName = "Organization Onboarding Verification Code",
            backgroundColor = Colors.screenBackground,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = {
                simpleAlertDialog(errorDialogState)
            },
            content = {
                ImageHeaderSheetLayout(
                    painterResource(R.drawable.logo_name_small),
                    bodyContent = {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp)
                        ) {
                            // Enabled only while no network call is running and the countdown has
                            // reached zero.
                            TextButton(
                                title = resendText,
                                enabled = !isLoading.value && countdownSeconds.value <= 0,
                                loading = isLoading.value,
                                fontSize = 16.sp,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                onClick = {
                                    scope.launch {
                                        sendVerificationLink(
                                            ApiManager.instance.minutApiService,
                                            UserSessionManager.instance
                                        )
                                    }
                                }
                            )
                        }
                    },
                    headerContent = {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(scrollState)
                        ) {
                            OnboardingProgressBar(
                                progressStep,
                                progressTotal,
                                modifier = Modifier.padding(bottom = 32.dp)
                            )

                            Text(
                                stringResource(R.string.verify_email_address),
                                style = TextStyles.headlineLarge,
                                modifier = Modifier.padding(bottom = 24.dp)
                            )

                            // Falls back to an empty string when there is no user state, so the
                            // sentence is still shown.
                            val email = userRepository.getUserState()?.email ?: ""

                            Text(
                                stringResource(R.string.we_sent_a_code_to, email),
                                style = TextStyles.bodyLarge,
                                modifier = Modifier.padding(bottom = 16.dp)
                            )

                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.padding(bottom = 40.dp)
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                                ) {
                                    // Each slot of codeDigits gets one field, and the field's
                                    // index ties it to its slot and its focus requester.
                                    codeDigits.value.forEachIndexed { index, digit ->
                                        SingleDigitField(
                                            value = digit,
                                            isError = isCodeInvalid.value,
                                            onValueChange = {
                                                when {
                                                    // A cleared field empties only its own slot; focus
                                                    // stays where it is.
                                                    it.isEmpty() -> {
                                                        codeDigits.value =
                                                            codeDigits.value.toMutableList()
                                                                .apply {
                                                                    this[index] = ""
                                                                }

                                                        isCodeInvalid.value = false
                                                    }

                                                    // Fields 0 to 4 hand focus to the next field; only
                                                    // the last field submits.
                                                    it.length == 1 -> {
                                                        codeDigits.value =
                                                            codeDigits.value.toMutableList()
                                                                .apply {
                                                                    this[index] = it
                                                                }
                                                        isCodeInvalid.value = false

                                                        if (index < 5) {
                                                            focusRequesters[index + 1].requestFocus()
                                                        } else {
                                                            // Typing the sixth digit submits the code, as a paste does.
                                                            focusManager.clearFocus()
                                                            scope.launch {
                                                                // The code joined from all six slots is sent, so
                                                                // empty earlier slots make it shorter; "12", "",
                                                                // "4", "5", "6", "7" sends "124567". onInvalid does
                                                                // nothing because the error is shown through
                                                                // isCodeInvalid.
                                                                verifyCode(
                                                                    ApiManager.instance.minutApiService,
                                                                    UserSessionManager.instance,
                                                                    codeDigits.value.joinToString(""),
                                                                    onValid = { scope.launch { acceptInvitation(ApiManager.instance.minutApiService) } },
                                                                    onInvalid = {}
                                                                )
                                                            }
                                                        }
                                                    }

                                                    // More than one character at once, as from a paste.
                                                    // The range runs from this field to the last one, so
                                                    // "123456" pasted into the first field fills all six.
                                                    // The code joined from all six slots is then
                                                    // submitted.
                                                    it.length > 1 -> {
                                                        // Inside forEach, it is the pasted text, not the
                                                        // index from let. Pasting "9876" into field 2 fills
                                                        // slots 2 to 5 with 9, 8, 7 and 6; pasting "12" into
                                                        // field 3 fills slots 3 and 4 and puts a space in
                                                        // slot 5. Slots before the field keep their values,
                                                        // and characters beyond the last slot are dropped.
                                                        codeDigits.value =
                                                            codeDigits.value.toMutableList()
                                                                .apply {
                                                                    index.let {
                                                                        it until kotlin.math.min(
                                                                            it + 6,
                                                                            6
                                                                        )
                                                                    }.forEach { i ->
                                                                        this[i] =
                                                                            it.getOrElse(i - index) { ' ' }
                                                                                .toString()
                                                                    }
                                                                }
                                                        isCodeInvalid.value = false
                                                        // No field keeps focus while the pasted code is
                                                        // checked.
                                                        focusManager.clearFocus()

                                                        // Submits the same way as typing the sixth digit,
                                                        // with acceptInvitation launched in a separate
                                                        // coroutine when the code is valid.
                                                        scope.launch {
                                                            verifyCode(
                                                                ApiManager.instance.minutApiService,
                                                                UserSessionManager.instance,
                                                                codeDigits.value.joinToString(""),
                                                                onValid = {
                                                                    scope.launch {
                                                                        acceptInvitation(
                                                                            ApiManager.instance.minutApiService
                                                                        )
                                                                    }
                                                                },
                                                                onInvalid = {}
                                                            )
                                                        }
                                                    }
                                                }
                                            },
                                            modifier = Modifier
                                                .weight(1f),
                                            requester = focusRequesters[index],
                                            // The first field takes the cursor once it is laid out.
                                            requestFocus = index == 0
                                        )
                                    }
                                }
                                // The message shows only while the last submitted code was
                                // rejected; editing any digit hides it again.
                                if (isCodeInvalid.value) {
                                    Text(
                                        text = stringResource(R.string.invalid_verification_code) + "\n" + stringResource(R.string.enter_a_valid_code),
                                        color = Colors.error,
                                        style = TextStyles.labelMedium
                                    )
                                }
                            }

                            Column(
                                horizontalAlignment = Alignment.Start,
                                verticalArrangement = Arrangement.spacedBy(4.dp)
                            ) {
                                Text(
                                    stringResource(R.string.check_your_email),
                                    style = TextStyles.titleMedium
                                )
                                Text(
                                    stringResource(R.string.check_sapm),
                                    style = TextStyles.bodyLarge
                                )
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Accepts the invitation by the code this join flow carries. On
     * success, the user is refreshed and the success screen is pushed. Any failure shows an error
     * dialog and stays on this screen.
     */
    private suspend fun acceptInvitation(apiService: MinutApiService) {
        setLoading(true)

        try {
            // The code is taken from the JoinOnly flow type; for any other onboarding type the
            // cast yields null and an empty code is sent.
            val invitation = apiService.acceptOrganizationInvitation(
                AcceptOrganizationInvitationBody((onboardingType as? OrganizationOnboardingFlowType.JoinOnly)?.code.orEmpty())
            )
            // Stored before the user refresh, so if getUser throws the id is kept but no
            // navigation happens and the error dialog is shown.
            organizationId = invitation.organizationId
            userRepository.getUser()
            // The success screen receives the invitation's organization id and target name from
            // the server response.
            navigationStack.push(
                OrganizationOnboardingJoinSuccessScreen(
                    navigationStack,
                    invitation.organizationId,
                    invitation.invitationTargetName
                )
            )
        } catch (t: Throwable) {
            errorDialogState.value = ErrorDialog.FailedToAcceptInvitation(t)
        }

        // Runs after both success and a caught failure, so the resend button becomes usable again.
        setLoading(false)
    }

    /**
     * Asks the server to email the user a verification code, then starts the resend countdown. A
     * missing user id throws NoUserId inside the try, so it ends in the same error dialog as a
     * failed request. Failures are shown with the FailedToAcceptInvitation dialog type, the same
     * one acceptInvitation uses.
     */
    private suspend fun sendVerificationLink(
        apiService: MinutApiService,
        sessionManager: UserSessionManager
    ) {
        setLoading(true)
        try {
            val id = sessionManager.userId ?: throw UserRepositoryError.NoUserId
            apiService.verifyUserEmail(
                id,
                EmailVerificationTypeBody(EmailVerificationType.CODE)
            )
            linkSent.value = true
            // Reached only when verifyUserEmail returns without throwing, so a failed send leaves
            // the resend button enabled.
            countdownActive.value = true
        } catch (t: Throwable) {
            errorDialogState.value = ErrorDialog.FailedToAcceptInvitation(t)
        }
        setLoading(false)
    }

    /**
     * Posts the code for the current user and records the outcome in isCodeInvalid, then calls
     * exactly one of the two callbacks. onValid runs before setLoading(false), so a coroutine it
     * launches can set the loading flag before or after this call clears it.
     */
    private suspend fun verifyCode(
        apiService: MinutApiService,
        sessionManager: UserSessionManager,
        code: String,
        onValid: () -> Unit,
        onInvalid: () -> Unit
    ) {
        setLoading(true)
        try {
            val id = sessionManager.userId ?: throw UserRepositoryError.NoUserId
            val response = apiService.verifyUserCode(id, CodeVerificationTypeBody(code))
            // Any 2xx status counts as a valid code; other statuses mark it invalid.
            isCodeInvalid.value = !response.isSuccessful
        } catch (_: Throwable) {
            // A missing user id or a failed request counts as an invalid code; no error dialog is
            // shown for it.
            isCodeInvalid.value = true
        }

        // The callback is chosen from the flag just set, so the field-edit handlers read the
        // result only through onValid and isCodeInvalid.
        if (isCodeInvalid.value)
            onInvalid()
        else
            onValid()
        setLoading(false)
    }
}
