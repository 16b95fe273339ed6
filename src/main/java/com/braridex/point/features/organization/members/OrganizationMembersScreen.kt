package com.braridex.point.features.organization.members

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationSate
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.ContainedButton
import com.braridex.point.features.compose.StandardRow
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.pagedCardItems
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationInvitationsFilter
import com.braridex.point.managers.OrganizationInvitationsRepository
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.utils.findById

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Shows an organization's pending invitations and its paged members. showActions swaps the back
 * icon for an image icon.
 */
class OrganizationMembersScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val showActions: Boolean = false
) : Destination {
    private val organizationMembersRepository: OrganizationMembersRepository = OrganizationMembersRepository.instance
    private val organizationInvitationsRepository: OrganizationInvitationsRepository = OrganizationInvitationsRepository.instance
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance
    private val router : Router = Router.instance
    private val featureAvailabilityModel : FeatureAvailabilityModel = FeatureAvailabilityModel.instance
    private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager.instance
    private var membersJob : Job? = null
    /**
     * Null until the first page arrives; holds the last response's paging so the next request
     * knows where to start.
     */
    private val pagingState: MutableState<Paging?> = mutableStateOf(null)
    private val errorState : MutableState<Throwable?> = mutableStateOf(null)
    private val showUpdatePlanDialog = mutableStateOf(false)
    /**
     * Kept on the destination rather than remembered, so scroll position and top bar elevation
     * persist while this screen instance lives.
     */
    private val listState = LazyListState()

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        OnAppear {
            onAppear()
        }

        val organization = findOrganization()

        Screen(
            title = organization?.displayName ?: "",
            analyticsScreenName = "Organization Members",
            navigationIcon = {
                if (showActions) {
                    AppBarImageIcon()
                } else {
                    AppBarBackIcon()
                }
            },
            onNavigationIconClick = OrganizationMembersActions(fullscreenDialogPresenter),
            actions = {
                if (findOrganization()?.hasAdminAccess() ?: false) {
                    ContainedButton(
                        text = stringResource(id = R.string.organization_members_invite_button),
                        action = InviteToOrganizationNavigationAction(navigationStack, organizationId)
                    )
                }
            },
            isTopBarElevated = listState.isScrolled().value,
            dialog = {
                UpgradePlanDialog(
                    showUpdatePlanDialog = showUpdatePlanDialog,
                    backendEnvironment = backendEnvironmentConfigurationManager.configuration.environment
                )
            },
            scrollableContent = {
                LazyColumn(
                    state = listState,
                ) {
                    // Pending invitations come before members and are not paged; all of them are
                    // laid out at once.
                    cardItems(pendingInvitations(organizationInvitationsRepository).size) { index ->
                        invitationRow(index)
                    }
                    // Members are paged: count is what is loaded so far, and loadMore asks for the
                    // next page through the same guarded path as onAppear.
                    pagedCardItems(
                        count = organizationMembersRepository.members.size,
                        paging = pagingState.value,
                        error = errorState.value,
                        loadMore = { coroutineScope.launch { refreshMembers() } },
                    ) { index ->
                        memberRow(index)
                    }
                }
            },
        )
    }

    private fun findOrganization(): Organization? = findById(organizationId, organizationsRepository.organizations)

    @Composable
    private fun LazyItemScope.invitationRow(index: Int) {
        val invitation = pendingInvitations(organizationInvitationsRepository)[index]
        StandardRow(
            title = invitation.email ?: pluralStringResource(id = R.plurals.organization_members_guests_list_label, count = 1),
            subtitle = stringResource(id = invitation.role.titleResId),
            isEnabled = invitation.canBeEditedBy(findOrganization()?.userRole),
            action = OrganizationMemberNavigationAction(
                navigationStack = navigationStack,
                organizationId = organizationId,
                invitation = invitation,
            )
        )
    }

    @Composable
    private fun LazyItemScope.memberRow(index: Int) {
        val member = organizationMembersRepository.members[index]

        StandardRow(
            title = member.displayName ?: "",
            subtitle = member.role?.titleResId?.let { stringResource(id = it) } ?: "",
            isEnabled = member.canBeEditedBy(findOrganization()?.userRole),
            action = OrganizationMemberNavigationAction(
                navigationStack = navigationStack,
                organizationId = organizationId,
                member = member
            )
        )
    }

    private suspend fun onAppear() = coroutineScope {
        // Invitations load in a sibling coroutine so a slow or failing invitations request neither
        // delays nor cancels the members load below.
        launch {
            try {
                organizationInvitationsRepository.loadInvitations(
                    organizationInvitationsRepository.refreshInterval,
                    OrganizationInvitationsFilter.All
                )
            } catch (ex : Throwable) {
                Timber.e("Failed to get organization invitations: $ex")
            }
        }

        refreshMembers()
    }

    // Starts loading the next page unless a load is already running.
    private suspend fun refreshMembers() {
        // A second load is skipped while one is active, so the pager's loadMore and onAppear
        // cannot fetch the same start index twice and duplicate members.
        if (membersJob?.isActive ?: false) {
            return
        }
        // The old error is cleared before retrying so the list shows loading instead of the stale
        // failure while the new request runs.
        errorState.value = null
        loadMembers()
    }

    private suspend fun loadMembers() {
        coroutineScope {
            // The job is kept so refreshMembers can see whether a load is still running;
            // coroutineScope then waits for it, so callers suspend until the page is in.
            membersJob = launch {
                try {
                    // Continues from where the last loaded page ended, or from 0 when nothing has
                    // loaded yet, so each call appends the next page rather than refetching the
                    // first.
                    val startIndex = pagingState.value?.getPageEnd() ?: 0
                    val response = organizationMembersRepository.fetchAllMembers(
                        startIndex = startIndex
                    )
                    pagingState.value = response.paging
                } catch (exception : Throwable) {
                    Timber.e("Failed to load organization members $exception")
                    // Cancellation happens when the screen leaves composition; showing it as an
                    // error would put a retry state on a list that is no longer visible, so only
                    // real failures reach errorState.
                    if (exception !is CancellationException) {
                        errorState.value = exception
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Only pending invitations to the organization itself are listed; accepted, expired and
         * other-type invitations are dropped. Both the row count and each row read through this,
         * so they see the same filtered list.
         */
        fun pendingInvitations(organizationInvitationsRepository: OrganizationInvitationsRepository) : List<OrganizationInvitation> {
            return organizationInvitationsRepository.invitations
                .filter { it.state == OrganizationInvitationSate.PENDING }
                .filter { it.type == OrganizationMemberType.ORGANIZATION }
        }
    }
}
