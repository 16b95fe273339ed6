/*
 * Shows an organization's pending invitations, followed by a paged list of its members, with the
 * navigation, invite and row taps handed to numbered action objects. When the screen appears, it
 * fetches invitations and, at the same time, loads a page of members. Each later page request
 * starts where the previous page ended. The loading code and the list share membersJob,
 * pagingState and errorState: an active job blocks a second load, the paging decides whether more
 * rows exist, and the error drives the retry row. Row contents are read from the shared repository
 * instances, not kept locally.
 */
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
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationSate
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.DetailedRow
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

class OrganizationMembersScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val showActions: Boolean = false
) : Destination {
    private val organizationMembersRepository: OrganizationMembersRepository = OrganizationMembersRepository.instance
    private val organizationInvitationsRepository: OrganizationInvitationsRepository = OrganizationInvitationsRepository.instance
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance
    private val router : Router = Router.instance
    private val featureAvailabilityModel : FeatureAvailabilityModel = FeatureAvailabilityModel.instance
    /**
     * Holds the job of the latest member page load, which refreshMembers checks so that only one
     * load runs at a time.
     */
    private var membersJob : Job? = null
    /**
     * Holds the paging from the last successful response. Null means nothing has loaded yet, so
     * the next load starts at offset 0 and the list assumes more rows exist.
     */
    private val pagingState: MutableState<Paging?> = mutableStateOf(null)
    /**
     * Holds the last member load failure other than cancellation, which the paged list shows with
     * a retry. It is cleared before every new load.
     */
    private val errorState : MutableState<Throwable?> = mutableStateOf(null)
    private val showUpdatePlanDialog = mutableStateOf(false)
    /**
     * Created once per screen instance rather than remembered, so the scroll position and the app
     * bar's scrolled flag survive recomposition.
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
            title = organization?.name ?: "",
            analyticsScreenName = "Organization Members",
            navigationIcon = {
                if (showActions) {
                    AppBarImageIcon()
                } else {
                    AppBarBackIcon()
                }
            },
            onNavigationClick = { OrganizationMembersActions(this, fullscreenDialogPresenter, 0).invoke() },
            actions = {
                if (findOrganization()?.hasAdminAccess ?: false) {
                    PrimaryButton(
                        title = stringResource(id = R.string.organization_members_invite_button),
                        onClick = { OrganizationMembersActions(this@OrganizationMembersScreen, fullscreenDialogPresenter, 1).invoke() }
                    )
                }
            },
            isScrolled = listState.isScrolled().value,
            dialogs = {
                UpgradePlanDialog(
                    visible = showUpdatePlanDialog,
                    trigger = null
                )
            },
            content = {
                LazyColumn(
                    state = listState,
                ) {
                    // Invitation rows come before member rows, and the pending filter is
                    // recomputed on every composition.
                    cardItems(pendingInvitations(organizationInvitationsRepository).size) { index ->
                        invitationRow(index)
                    }
                    pagedCardItems(
                        itemCount = organizationMembersRepository.members.size,
                        hasMore = pagingState.value?.hasNextPage() ?: true,
                        error = errorState.value,
                        onRetry = { coroutineScope.launch { refreshMembers() } },
                    ) { index ->
                        memberRow(index)
                    }
                }
            },
        )
    }

    fun findOrganization(): Organization? = findById(organizationId, organizationsRepository.organizations)

    @Composable
    private fun LazyItemScope.invitationRow(index: Int) {
        // Indexes the same filtered list that cardItems counted, so the two stay in step only
        // while the invitations are unchanged.
        val invitation = pendingInvitations(organizationInvitationsRepository)[index]
        DetailedRow(
            title = invitation.email ?: pluralStringResource(id = R.plurals.organization_members_guests_list_label, count = 1),
            trailingText = stringResource(id = invitation.role.titleResId),
            trailingIsBlocked = !invitation.isOwnerOrAdmin(findOrganization()?.userRole),
            onTap = { OrganizationMemberNavigationAction(2, this@OrganizationMembersScreen, invitation).invoke() }
        )
    }

    @Composable
    private fun LazyItemScope.memberRow(index: Int) {
        val member = organizationMembersRepository.members[index]

        DetailedRow(
            title = member.name ?: "",
            trailingText = member.role?.titleResId?.let { stringResource(id = it) } ?: "",
            trailingIsBlocked = findOrganization()?.userRole?.let(member::canManageRole) != true,
            onTap = { OrganizationMemberNavigationAction(3, this@OrganizationMembersScreen, member).invoke() }
        )
    }

    /**
     * coroutineScope returns only after both the invitation fetch and the member load finish; they
     * run concurrently because the fetch is in a child launch.
     */
    private suspend fun onAppear() = coroutineScope {
        launch {
            try {
                organizationInvitationsRepository.get(
                    300,
                    OrganizationInvitationsFilter.All
                )
            } catch (ex : Throwable) {
                // Invitation failures are only logged, so members still load and the invitations
                // get no retry row.
                Timber.e("Failed to get organization invitations: $ex")
            }
        }

        refreshMembers()
    }

    // Starts loading the next page unless a load is already running.
    suspend fun refreshMembers() {
        // A null job counts as inactive, so the first call goes ahead.
        if (membersJob?.isActive ?: false) {
            return
        }
        errorState.value = null
        loadMembers()
    }

    private suspend fun loadMembers() {
        coroutineScope {
            // Because coroutineScope waits for this child, refreshMembers suspends until the page
            // load ends.
            membersJob = launch {
                try {
                    // The offset is where the previous page ended, or 0 on the first load; after a
                    // failure the paging is unchanged, so a retry asks for the same offset.
                    val startIndex = pagingState.value?.getPageEnd() ?: 0
                    val response = organizationMembersRepository.get(
                        offset = startIndex
                    )
                    pagingState.value = response.paging
                } catch (exception : Throwable) {
                    Timber.e("Failed to load organization members $exception")
                    // Cancellation, such as the scope ending, is logged but not shown as an error.
                    if (exception !is CancellationException) {
                        errorState.value = exception
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Keeps only invitations that are both pending and of organization type, and builds a new
         * list on every call.
         */
        fun pendingInvitations(organizationInvitationsRepository: OrganizationInvitationsRepository) : List<OrganizationInvitation> {
            return organizationInvitationsRepository.invitations
                .filter { it.state == OrganizationInvitationSate.PENDING }
                .filter { it.type == OrganizationMemberType.ORGANIZATION }
        }
    }
}
