/*
 * Shows an onboarding step where the user picks a role within an organization and then accepts an
 * invitation, saves the organization, or goes to an email verification step. The constructor
 * carries answers from earlier steps, such as organization name, purchase reasons, profiling
 * services and portfolio size, and onCreate forwards them as analytics user properties. Selection,
 * typed text, loading and error state live in MutableState properties of this destination object.
 * Content reads that state, and the button handler, acceptInvitation and onCreate write it. Both
 * suspend methods set isLoading around their network call and put any failure into errorDialog,
 * which the screen shows through SimpleAlertDialog.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.datamodels.organization.AcceptOrganizationInvitationBody
import com.braridex.point.features.compose.BoxedTextField
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.RadioButtonRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.LocalFullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UpdateOrganizationBody
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService

import kotlinx.coroutines.launch

/**
 * A navigation destination whose screen state is held in its own properties rather than in
 * remember calls, so the state lasts as long as this object stays on the navigation stack. The
 * repository, router and analytics parameters default to shared instances and can be replaced
 * through the constructor. currentStep and totalSteps feed the progress bar, and currentStep + 1
 * is passed on to the verification step.
 */
class OrganizationRoleTypeScreen(
    val navigationStack: NavigationStack,
    val onboardingType: OrganizationOnboardingFlowType,
    val organizationName: String? = null,
    val reasonsForPurchase: ArrayList<String>? = null,
    val customReasonForPurchase: String? = null,
    val profilingServices: ArrayList<String>? = null,
    val customProfilingServices: String? = null,
    val initialPortfolioSize: String? = null,
    val router: Router = Router.instance,
    val initialOrganizationCode: String? = null,
    val currentStep: Int,
    val totalSteps: Int,
    val userRepository: UserRepository = UserRepository.instance,
    val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
    val analyticsManager: AnalyticsManager = AnalyticsManager.instance
) : Destination {
    /**
     * Shared by the scrollable form column and by isScrolled() in Content, so the Screen header
     * reflects how far the form has been scrolled.
     */
    val scrollState = ScrollState(0)
    /**
     * Set to true only while acceptInvitation or onCreate is running a request; while it is true
     * the button is disabled and shows its loading state.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * A non-null value is shown by SimpleAlertDialog in the Screen dialogs slot; acceptInvitation
     * and onCreate fill it with the matching failure case.
     */
    val errorDialog: MutableState<ErrorDialog?> = mutableStateOf(null)
    /**
     * Text of the free-form role field. It is kept even if the user picks a different role later,
     * and onCreate reads it whichever role is selected.
     */
    val customRoleInput: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue())
    /**
     * Null until a radio row is tapped. Submitting with null only reveals the "Make a selection"
     * card; it does not run any request.
     */
    val selectedRoleType: MutableState<OrganizationRoleType?> = mutableStateOf(null)
    /**
     * Becomes true on the first button press and is never reset, so the prompt card reappears
     * whenever the selection is null after that.
     */
    val hasAttemptedSubmit: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Evaluated once at construction from onboardingType, and used in the button handler to decide
     * whether unverified users may go on.
     */
    val isJoinOnly: Boolean = onboardingType is OrganizationOnboardingFlowType.JoinOnly

    /**
     * Sends the invitation code to the API, then pushes the join success screen with the
     * organization id and name from the response. Any throwable, from the call or from the push,
     * becomes a FailedToAcceptInvitation dialog. isLoading is cleared on both paths because the
     * reset comes after the try/catch.
     */
    suspend fun acceptInvitation(service: MinutApiService, code: String) {
        isLoading.value = true
        try {
            val invitation = service.acceptOrganizationInvitation(
                AcceptOrganizationInvitationBody(code)
            )
            // This runs only if acceptOrganizationInvitation returned without throwing, so a
            // failed call never navigates.
            navigationStack.push(
                OrganizationOnboardingJoinSuccessScreen(
                    navigationStack,
                    invitation.organizationId,
                    invitation.organizationName
                )
            )
        } catch (error: Throwable) {
            errorDialog.value = ErrorDialog.FailedToAcceptInvitation(error)
        }
        isLoading.value = false
    }

    /**
     * Builds the Screen with an image header layout. The first slot holds the optional prompt card
     * and the submit button. The second slot holds the scrollable form with the progress bar, a
     * heading and six role radio rows.
     */
    @Composable
    override fun Content() {
        // This scope runs the suspend submit work from the click callback and is tied to this
        // composition.
        val scope = rememberCoroutineScope()
        val presenter = LocalFullscreenDialogPresenter.current
        // Delegated state, so Screen recomposes when the form column scrolls away from or back to
        // the top.
        val isScrolled by scrollState.isScrolled()

        Screen(
            title = "",
            identifier = "Organization Onboarding Role Type",
            backgroundColor = Colors.screenBackground,
            onNavigateBack = { navigationStack.pop() },
            isScrolled = isScrolled,
            shouldShowBackButton = true,
            dialogs = {
                SimpleAlertDialog(errorDialog)
            },
            content = {
                ImageHeaderSheetLayout(
                    painterResource(2131166164),
                    {
                        // Fixed section holding the submit button, which stays visible while the
                        // form section scrolls.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Both conditions must hold. Before the first press, or once a role is
                            // chosen, the card is hidden.
                            if (
                                hasAttemptedSubmit.value
                                && selectedRoleType.value == null
                            ) {
                                Card(
                                    backgroundColor = Colors.highlightCardBackground,
                                ) {
                                    Column(
                                        modifier = Modifier,
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        Text(
                                            text = "Make a selection",
                                            style = TextStyles.h7,
                                            color = Color.White,
                                            textAlign = TextAlign.Center
                                        )

                                        Text(
                                            text = "Please make a selection to help us customize your experience!",
                                            style = TextStyles.p1,
                                            color = Color.White,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }

                            // Picks one of three button labels. A verified email with an
                            // invitation code gives the first label, a verified email without a
                            // code gives the second, and an unverified or missing user gives the
                            // third. The label does not look at isJoinOnly, but the click handler
                            // does.
                            val emailVerification = userRepository.getUser()?.emailVerification
                            val buttonTextRes =
                                if (emailVerification != null && emailVerification.isVerified) {
                                    if (initialOrganizationCode != null) 2131886109 else 2131887294
                                } else {
                                    2131886234
                                }

                            // Disabled while isLoading is true, which keeps a second press from
                            // starting another request while one is still running.
                            ContainedButton(
                                text = stringResource(buttonTextRes),
                                enabled = !isLoading.value,
                                isLoading = isLoading.value,
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                                onClickAction = {
                                    scope.launch {
                                        // Set before the selection check, so pressing with nothing
                                        // selected still shows the prompt card.
                                        hasAttemptedSubmit.value = true
                                        if (selectedRoleType.value != null) {
                                            val user = userRepository.getUser()
                                            val verification = user?.emailVerification
                                            // && binds tighter than ||, so the user goes on when
                                            // the email is verified or when the flow is not
                                            // JoinOnly. For example, JoinOnly with an unverified
                                            // email goes to the verification screen, but any other
                                            // flow type goes on even when the email is unverified
                                            // or the user is null.
                                            if (verification != null && verification.isVerified || !isJoinOnly) {
                                                // Copied into a local so the null check smart-casts
                                                // it for the acceptInvitation call.
                                                val code = initialOrganizationCode
                                                if (code != null) {
                                                    acceptInvitation(
                                                        ApiManager.instance.getMinutApiService(),
                                                        code
                                                    )
                                                } else {
                                                    // Without an invitation code the press saves the
                                                    // organization instead. The presenter is passed so
                                                    // onCreate can dismiss the fullscreen dialog after
                                                    // it succeeds.
                                                    onCreate(presenter)
                                                }
                                            } else {
                                                // Email not verified, navigate to verification screen
                                                navigationStack.push(
                                                    OrganizationCodeVerificationScreen(
                                                        navigationStack,
                                                        onboardingType,
                                                        organizationName,
                                                        currentStep + 1,
                                                        totalSteps
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    },
                    {
                        // Scrollable form column. Its scroll position is stored in scrollState,
                        // which drives the isScrolled flag passed to Screen.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .verticalScroll(state = scrollState),
                            verticalArrangement = Arrangement.spacedBy(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Progress bar
                            OnboardingProgressBar(
                                currentStep = currentStep,
                                totalSteps = totalSteps
                            )
                            Text(
                                text = stringResource(2131886351),
                                style = TextStyles.h1,
                            )

                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Each row is selected when selectedRoleType equals its enum
                                // value, and tapping a row stores that value, so at most one row
                                // is ever selected.
                                RadioButtonRow(
                                    selected = selectedRoleType.value
                                            == OrganizationRoleType.HOST_OWNER,
                                    value = stringResource(2131886337),
                                    onClickAction = {
                                        selectedRoleType.value = OrganizationRoleType.HOST_OWNER
                                    },
                                )
                                RadioButtonRow(
                                    selected = selectedRoleType.value
                                            == OrganizationRoleType.CEO_VP,
                                    value = stringResource(2131886334),
                                    onClickAction = {
                                        selectedRoleType.value = OrganizationRoleType.CEO_VP
                                    },
                                )
                                RadioButtonRow(
                                    selected = selectedRoleType.value
                                            == OrganizationRoleType.REGIONAL_MANAGER,
                                    value = stringResource(2131886339),
                                    onClickAction = {
                                        selectedRoleType.value = OrganizationRoleType.REGIONAL_MANAGER
                                    },
                                )
                                RadioButtonRow(
                                    selected = selectedRoleType.value
                                            == OrganizationRoleType.CITY_MANAGER,
                                    value = stringResource(2131886335),
                                    onClickAction = {
                                        selectedRoleType.value = OrganizationRoleType.CITY_MANAGER
                                    },
                                )
                                RadioButtonRow(
                                    selected = selectedRoleType.value
                                            == OrganizationRoleType.GUEST_COMMUNICATIONS_FRONTDESK,
                                    value = stringResource(2131886345),
                                    onClickAction = {
                                        selectedRoleType.value =
                                            OrganizationRoleType.GUEST_COMMUNICATIONS_FRONTDESK
                                    },
                                )

                                Column(
                                    modifier = Modifier,
                                    verticalArrangement = Arrangement.spacedBy(4.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // Picking this row reveals the text field below it. Picking
                                    // another row hides the field but leaves customRoleInput
                                    // unchanged.
                                    RadioButtonRow(
                                        selected = selectedRoleType.value
                                                == OrganizationRoleType.OTHER,
                                        value = stringResource(2131886338),
                                        onClickAction = {
                                            selectedRoleType.value = OrganizationRoleType.OTHER
                                        }
                                    )

                                    if (
                                        selectedRoleType.value
                                        == OrganizationRoleType.OTHER
                                    ) {
                                        // BoxedTextField receives the MutableState itself, so
                                        // typing updates customRoleInput directly.
                                        BoxedTextField(
                                            state = customRoleInput,
                                            hint = stringResource(2131886336),
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Sends the profiling answers to analytics when a user is loaded, then updates the
     * organization with the collected name. After that it refreshes the organization list, routes
     * to the returned organization id and dismisses the presenter. The routing and dismissal run
     * only if both repository calls succeed. Any throwable becomes a FailedToCreate dialog, and
     * isLoading is cleared afterwards in both cases.
     */
    suspend fun onCreate(presenter: FullscreenDialogPresenter) {
        hasAttemptedSubmit.value = true
        val user = userRepository.getUser()
        if (user != null) {
            // The fallback to OTHER only matters when a caller reaches this method without a
            // selection, because the button handler only calls it after a role is chosen.
            val roleType = selectedRoleType.value ?: OrganizationRoleType.OTHER
            // Converts the enum into the fixed label stored as the profiling_role property. The
            // when has no else branch, so adding a new enum value requires adding a label here.
            val role = when (roleType) {
                OrganizationRoleType.HOST_OWNER -> "Host/Owner"
                OrganizationRoleType.CEO_VP -> "CEO/VP (C-suite)"
                OrganizationRoleType.REGIONAL_MANAGER -> "Regional Manager"
                OrganizationRoleType.CITY_MANAGER -> "City/Site Manager"
                OrganizationRoleType.GUEST_COMMUNICATIONS_FRONTDESK -> "Guest Communications/Frontdesk"
                OrganizationRoleType.OTHER -> "Other"
            }
            val customRole: String? = customRoleInput.value.text
            // Each optional answer adds its named key only when it is non-null. profiling_role is
            // always added with the label chosen above. This whole block is skipped when getUser
            // returns null, but the organization update below still runs.
            analyticsManager.setUserProperties(
                user,
                mapOf(
                    if (initialPortfolioSize != null) "initial_portfolio_size" to initialPortfolioSize else "" to "",
                    if (profilingServices != null) "profiling_services" to profilingServices else "" to "",
                    if (customProfilingServices != null) "custom_profiling_services" to customProfilingServices else "" to "",
                    "profiling_role" to role,
                    if (customRole != null) "custom_profiling_role" to customRole else "" to "",
                    if (reasonsForPurchase != null) "profiling_reason_for_purchase" to reasonsForPurchase else "" to "",
                    if (customReasonForPurchase != null) "custom_profiling_reason_for_purchase" to customReasonForPurchase else "" to ""
                )
            )
        }
        // Set only after the analytics step, so the button shows its loading state just during the
        // network calls below.
        isLoading.value = true
        try {
            // Only the name is sent. The other two body fields are passed as null.
            val organization = organizationsRepository.updateOrganization(
                UpdateOrganizationBody(organizationName, null, null)
            )
            // Runs after the update, and navigation follows it, so an error thrown here also stops
            // navigation and shows the FailedToCreate dialog.
            organizationsRepository.refreshOrganizations()
            router.navigateToOrganization(organization.id)
            presenter.dismiss()
        } catch (error: Throwable) {
            errorDialog.value = ErrorDialog.FailedToCreate(error)
        }
        // Reached after both success and failure, because the catch block handles the error and
        // does not rethrow it.
        isLoading.value = false
    }
}
