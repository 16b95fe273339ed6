/*
 * Shows the signed-in user's pending organization invitations during onboarding and lets them
 * accept one. The screen keeps its data in Compose mutable state fields, and the UI reads them to
 * decide what to draw. Each time the screen appears or the activity resumes, it fetches the user's
 * invitations and keeps either every pending one or, when an invitation code was passed in, only
 * the invitation with that code. Tapping accept either pushes OrganizationCodeVerificationScreen
 * for an unverified e-mail or calls the accept endpoint and then pushes the join success screen.
 * Failures from either call land in a dialog state that the screen's dialogs slot renders.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.organization.AcceptOrganizationInvitationBody
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationSate
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.AppBarMenuButton
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.OnboardingProgressBar
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.ErrorTextBox
import com.braridex.point.features.compose.layouts.ImageHeaderSheetLayout
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A navigation destination; when selectedInvitationId is non-null the screen narrows to the single
 * invitation whose code equals it, instead of listing all pending invitations.
 */
class OrganizationPendingInvitationsListScreen(
    private val navigationStack: NavigationStack,
    private val onboardingType: OrganizationOnboardingFlowType,
    private val selectedInvitationId: String?,
): Destination {

    /**
     * Singletons are read once at construction and reused by both network calls and by Content.
     */
    private val userRepository = UserRepository.instance
    private val userSessionManager = UserSessionManager.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService

    /**
     * isLoading swaps the header's list for a spinner, while isAccepting disables the accept
     * button and shows its loading state.
     */
    private val isLoading = mutableStateOf(false)
    private val isAccepting = mutableStateOf(false)
    private val pendingInvitations = mutableStateOf<List<OrganizationInvitation>>(listOf<OrganizationInvitation>())
    /**
     * Holds the invitation the accept button acts on; PendingInvitations receives this state
     * object and can change it, and a null value keeps the button disabled.
     */
    private val selectedInvitation = mutableStateOf<OrganizationInvitation?>(null)
    /**
     * When set, an error text box takes the place of the whole invitation list; loadInvitations
     * sets it but never clears it.
     */
    private val invitationError = mutableStateOf<PendingInvitationError?>(null)
    /**
     * Rendered by simpleAlertDialog in the screen's dialogs slot.
     */
    private val dialogError = mutableStateOf<ErrorDialog?>(null)
    /**
     * Held by the class rather than remembered in composition, so the scroll position outlives
     * recompositions; it also feeds the app bar's scrolled flag.
     */
    private val listState = LazyListState()

    /**
     * Fetches invitations and fills pendingInvitations, invitationError and selectedInvitation;
     * the finally block clears the spinner on every exit path.
     */
    private suspend fun loadInvitations() {
        try {
            this.isLoading.value = true
            // With no stored user state it returns at once, leaving the current list, selection
            // and error unchanged.
            val user = userRepository.getUserState() ?: return
            val userId = user.userId
            // Requests a single page of at most 100 invitations from offset 0; nothing later in
            // the list is fetched.
            val invitationsResponse = apiService.getUserInvitations(
                userId = userId,
                limit = 100,
                offset = 0
            )
            // Without a preselected code the list is every invitation whose state is PENDING, so a
            // response with 3 pending and 2 accepted shows 3.
            if (selectedInvitationId == null) {
                this.pendingInvitations.value = invitationsResponse.invitations.filter {
                    it.state == OrganizationInvitationSate.PENDING
                }
            } else {
                // The preselected value is matched against each invitation's code, not any other
                // identifier.
                val selectedOrganizationInvitation = invitationsResponse.invitations.firstOrNull {
                    it.code == selectedInvitationId
                }
                if (selectedOrganizationInvitation != null) {
                    when(selectedOrganizationInvitation.state) {
                        // Only show the invitation if it's still pending
                        OrganizationInvitationSate.PENDING -> this.pendingInvitations.value = listOf(element = selectedOrganizationInvitation)
                        // If the invitation is not pending, show an error
                        else -> this.invitationError.value = PendingInvitationError.InvitationAlreadyAccepted
                    }
                } else {
                    // The code is absent from the fetched page, so the not-found error is shown
                    // instead of a list.
                    this.invitationError.value = PendingInvitationError.InvitationNotFound
                }
            }
            // Only fills an empty selection, so a reload on resume keeps whatever the user picked;
            // on a first load it picks the first pending invitation, or stays null when the list
            // is empty.
            if (selectedInvitation.value == null) {
                selectedInvitation.value = pendingInvitations.value.firstOrNull()
            }
            isLoading.value = false
        } catch (error: Throwable) {
            // Logs the failure and raises a load-failed dialog; previously loaded invitations stay
            // on screen.
            Timber.e("Failed to load invitations $error")
            dialogError.value = ErrorDialog.FailedToLoad(error)
        } finally {
            // Early returns and failures end the spinner as well.
            isLoading.value = false
        }
    }

    /**
     * Accepts by invitation code and, on success, moves forward to the success screen built from
     * the response.
     */
    private suspend fun acceptInvitation(invitationCode: String) {
        // Set before the request so the button is disabled for the whole call and cannot send a
        // second accept.
        isAccepting.value = true
        try {
            val invitation = apiService.acceptOrganizationInvitation(
                body = AcceptOrganizationInvitationBody(invitationCode = invitationCode)
            )
            // The organization id and display name come from the accept response, not from the
            // locally selected invitation.
            navigationStack.push(
                OrganizationOnboardingJoinSuccessScreen(
                    stack = navigationStack,
                    organizationId = invitation.organizationId,
                    organizationName = invitation.invitationTargetName
                )
            )
        } catch(error: Throwable) {
            // A failed accept keeps the user on this screen with an error dialog.
            dialogError.value = ErrorDialog.FailedToAcceptInvitation(error)
        }
        // Reached after both success and a caught failure, re-enabling the button.
        isAccepting.value = false
    }

    /**
     * Builds the screen from the state fields, choosing spinner, error, empty message or list in
     * that order of precedence.
     */
    @Composable
    override fun Content() {

        val coroutineScope = rememberCoroutineScope()
        val navigator = fullscreenDialogLocal.current
        val userState = userRepository.getUserState()
        // Total onboarding steps: 2 for a verified e-mail, 3 otherwise, since unverified users
        // pass through code verification; the value sizes the progress bar and is handed to the
        // verification screen.
        val progressStep = if(userState?.emailVerification?.verified == true) 2 else 3

        // Reloads on every appearance and activity resume, so invitations accepted or revoked
        // elsewhere drop out of the list.
        OnAppearAndActivityResume {
            loadInvitations()
        }

        // Drives the app bar's scrolled appearance from the list's scroll state.
        val isScrolled: Boolean by listState.lazyListStateToState()
        // JoinOnly shows an image icon, OrphanWithCode shows no navigation icon, and every other
        // flow gets a back icon that dismisses the dialog navigator.
        Screen(
            "",
            analyticsScreenName = "Organization Onboarding Pending Invitations List",
            backgroundColor = Colors.white,
            navigationIcon = {
                when(onboardingType) {
                    is OrganizationOnboardingFlowType.JoinOnly -> AppBarImageIcon()
                    is OrganizationOnboardingFlowType.OrphanWithCode -> {}
                    else -> AppBarBackIcon()
                }
             },
            onNavigationClick = { navigator.dismiss() },
            actions = {
                if (onboardingType is OrganizationOnboardingFlowType.OrphanWithCode) {
                    // The overflow menu appears only in the OrphanWithCode flow; its first entry
                    // is a disabled row showing the user's e-mail, or blank text without user
                    // state.
                    AppBarMenuButton {
                        DropdownMenuItem(
                            onClick = {},
                            enabled = false,
                            content = {
                                Text(
                                    text = userRepository.getUserState()?.email ?: "",
                                    style = TextStyles.bodyMedium
                                )
                            }
                        )
                        // Sign-out delegates to OrganizationOnboardingNavigation, built with this
                        // screen and the value 3.
                        DropdownMenuItem(
                            onClick = {
                                OrganizationOnboardingNavigation(this@OrganizationPendingInvitationsListScreen, 3).invoke()
                            },
                            content = { Text(text = stringResource(R.string.sign_out)) }
                        )
                    }
                }
             },
            isScrolled = isScrolled,
            dialogs = {
                simpleAlertDialog(dialogError)
            },
            content = {
                ImageHeaderSheetLayout(
                    image = painterResource(id = R.drawable.vertical_illustration),
                    bodyContent = {
                        PrimaryButton(
                            title = stringResource(R.string.organization_pending_invitation_accept_invitation_button_title),
                            enabled = !isAccepting.value && selectedInvitation.value != null,
                            loading = isAccepting.value,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = {
                                selectedInvitation.value?.let {
                                    // An unverified e-mail is verified by code first (the third step), which then accepts.
                                    if (userState?.emailVerification?.verified != true) navigationStack.push(OrganizationCodeVerificationScreen(navigationStack, OrganizationOnboardingFlowType.JoinOnly(it.code), "", 2, progressStep)) else
                                    coroutineScope.launch {
                                        // Verified users accept directly in the composition's
                                        // coroutine scope, which is cancelled if the screen leaves
                                        // composition; a null code is passed as an empty string.
                                        acceptInvitation(invitationCode = it.code.orEmpty())
                                    }
                                }
                            }
                        )
                    },
                    headerContent = {
                        Column(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The progress bar shows only in the Orphan flow without a preselected
                            // code, e.g. step 1 of 3 for an unverified user.
                            if (onboardingType == OrganizationOnboardingFlowType.Orphan && selectedInvitationId == null) {
                                // Show the progress bar
                                OnboardingProgressBar(progress = 1, total = progressStep)
                            }
                            // The count is fixed at 2, so the plural title form never depends on
                            // how many invitations were found.
                            Text(
                                text = pluralStringResource(id = R.plurals.onboarding_pending_invitations_title, count = 2),
                                style = TextStyles.headlineLarge
                            )
                            // While loading, the spinner hides both any error and the list.
                            if (isLoading.value) {
                                SmallProgressIndicator(
                                    modifier = Modifier.fillMaxWidth().height(80.dp)
                                )
                            } else {
                                // An invitation error takes precedence over the list, so a stale
                                // list is not shown next to it.
                                val error = invitationError.value
                                if (error != null) {
                                    val errorText = when (error) {
                                        is PendingInvitationError.InvitationAlreadyAccepted -> stringResource(R.string.organization_pending_invitation_already_accepted_error)
                                        is PendingInvitationError.InvitationNotFound -> stringResource(R.string.organization_pending_invitation_not_found_error)
                                    }
                                    ErrorTextBox(errorText)
                                } else {
                                    // An empty result shows the missing-invitations message
                                    // followed by PendingInvitationsHeader.
                                    if (pendingInvitations.value.isEmpty()) {
                                        Text(
                                            text = stringResource(id = R.string.organization_pending_invitations_missing_title),
                                            style = TextStyles.bodyLarge
                                        )
                                        PendingInvitationsHeader()
                                    } else {
                                        Text(
                                            text = stringResource(id = R.string.organization_pending_invitations_subtitle),
                                            style = TextStyles.bodyLarge
                                        )
                                        // Passes the selection state itself, so tapping an entry
                                        // updates selectedInvitation and enables the accept
                                        // button.
                                        PendingInvitations(
                                            invitations = pendingInvitations.value,
                                            selectedInvitation = selectedInvitation,
                                            listState = listState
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
}
