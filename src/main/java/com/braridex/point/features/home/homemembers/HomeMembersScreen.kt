/*
 * Shows a home's members screen: pending home invitations, an organization name card, then a paged
 * list of the home's members. When the screen appears it fetches the organization owner and the
 * invitations, then a members page. Later pages go through loadMembers, which continues from the
 * stored paging. pagingState and loadError hold the paging position and the last failure. Content
 * reads them together with the shared repositories to draw the list and its retry state, and
 * membersJob keeps members loads from overlapping.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.datamodels.Paging
import com.braridex.point.datamodels.getPageEnd
import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.datamodels.organization.OrganizationInvitationSate
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.pagedCardItems
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.HomeMembersFilter
import com.braridex.point.managers.HomeMembersRepository
import com.braridex.point.managers.OrganizationInvitationsFilter
import com.braridex.point.managers.OrganizationInvitationsRepository
import com.braridex.point.managers.OrganizationMembersFilter
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.findById

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.concurrent.CancellationException

class HomeMembersScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val homeId: String,
) : Destination {

    // Job of the members page load that was started last, if any
    private var membersJob: Job? = null

    /**
     * Shared singletons, so what this screen reads reflects whatever other screens have loaded
     * into the same instances.
     */
    private val homes = Homes.instance
    val homeMembersRepository = HomeMembersRepository.instance
    private val organizationInvitationsRepository = OrganizationInvitationsRepository.instance
    val organizationsRepository = OrganizationsRepository.instance
    val organizationMembersRepository = OrganizationMembersRepository.instance
    private val environmentConfigurationManager = BackendEnvironmentConfigurationManager

    /**
     * Null until the first members page returns; it then drives both the next offset and whether
     * more rows are expected.
     */
    val pagingState = mutableStateOf<Paging?>(null)
    val alertDialogState = mutableStateOf<SimpleDialog?>(null)
    private val showUpdatePlanDialog = mutableStateOf(false)
    val loadError = mutableStateOf<Throwable?>(null)
    /**
     * Held by the screen object rather than remembered in composition, so the scroll position
     * survives recomposition for as long as this instance lives.
     */
    private val listState = LazyListState()

    /**
     * Looked up fresh on every read; null while the home is absent from the map, which hides the
     * title and the app bar action.
     */
    val home: Home?
        get() = homes.getHomesById()[homeId]

    /**
     * Recomputed on each access, so every read in Content filters the repository's invitations
     * again.
     */
    val pendingInvitations: List<OrganizationInvitation>
        get() =
            organizationInvitationsRepository.invitations.filter { invite ->
                invite.type == OrganizationMemberType.HOME &&
                    invite.invitationTargetId == homeId &&
                    invite.state == OrganizationInvitationSate.PENDING
            }

    /**
     * Runs the three requests in sequence. A failure in the owner or invitation fetch is only
     * logged, and the members load still runs afterwards.
     */
    private suspend fun onAppear() {
        try {
            // Asks for one owner record, using limit 1 and offset 0.
            organizationMembersRepository.get(
                1,
                0,
                OrganizationMembersFilter.Owner,
            )
            organizationInvitationsRepository.get(
                limit = homeMembersRepository.pageLimit,
                filter = OrganizationInvitationsFilter.All,
            )
        } catch (error: Throwable) {
            Timber.e("Failed to load organization owner and invitations: $error")
        }
        loadMembers()
    }

    /**
     * coroutineScope suspends until the launched fetch finishes, so membersJob is active only
     * during a load. The guard therefore matters when two callers overlap, such as the appear
     * handler and a retry.
     */
    suspend fun loadMembers() {
        membersJob?.let {
            if (it.isActive) {
                // A request that started earlier is still in flight — do not clear error state and do not start another fetch.
                return
            }
        }
        // Cleared only when a new fetch really starts, so the retry row disappears just as the
        // request begins.
        loadError.value = null
        coroutineScope {
            membersJob = launch {
                fetchMembersPage()
            }
        }
    }

    private suspend fun fetchMembersPage() {
        try {
            val limit = homeMembersRepository.pageLimit
            val paging = pagingState.value
            // On the first load pagingState is null and the offset is 0. After that, the next
            // request starts where getPageEnd says the last page ended.
            val offset = paging?.getPageEnd() ?: 0
            val response = homeMembersRepository.get(
                home = homeId,
                limit = limit,
                offset = offset,
                filter = HomeMembersFilter.All,
            )
            pagingState.value = response.paging
        } catch (error: Throwable) {
            Timber.e("Failed to load home members: $error")
            // A cancelled load, for example when the screen leaves composition, is logged but not
            // shown as an error to retry.
            if (error !is CancellationException) {
                loadError.value = error
            }
        }
    }

    @Composable
    override fun Content() {
        var navigationStackState = fullscreenDialogLocal.current
        val scope = rememberCoroutineScope()

        OnAppear { onAppear() }
        Screen(
            title = home?.homeName,
            analyticsScreenName = "Home Members",
            onNavigationClick = {
                navigationStack.pop()
            },
            actions = {
                home?.let {
                    if (it.userRole == MemberRole.OWNER) {
                        // Only shown when the current user's role on this home is OWNER.
                        AppBarTextButton(stringResource(2131886139)) {
                            HomeMembersClickAction(2, this@HomeMembersScreen, navigationStackState)()
                        }
                    }
                }
            },
            isScrolled = listState.lazyListStateToState().value,
            dialogs = {
                simpleAlertDialog(dialogState = alertDialogState)
                UpgradePlanDialog(
                    visible = showUpdatePlanDialog,
                    trigger = "Home Members"
                )
            }) {
            LazyColumn(state = listState) {
                // pendingInvitations is read once for the size and again for each row, each time
                // refiltered.
                cardItems(pendingInvitations.size) { index ->
                    val invitation = pendingInvitations[index]
                    // Owners and admins open a pending invitation's details, where it can be
                    // changed or cancelled.
                    StyledTextRow(
                        title = invitation.email ?: pluralStringResource(2131755040, 1),
                        subtitle = stringResource(invitation.role.homeLevel()),
                        chevronEnabled = invitation.isOwnerOrAdmin(home?.userRole),
                    ) {
                        if (invitation.isOwnerOrAdmin(home?.userRole)) HomeMembersClickAction(3, this@HomeMembersScreen, invitation)()
                    }
                }
                // Group organization name with other members list
                cardItems(1) {
                    // If the organization is not in the repository or has no name, this card stays
                    // empty.
                    findById(organizationId, organizationsRepository.organizations)?.name?.let {
                        val label = stringResource(R.string.array_index, it)
                        Text(
                            text = label,
                            modifier = Modifier.padding(
                                horizontal = 12.dp,
                                vertical = 16.dp
                            ),
                            style = TextStyles.bodyLarge
                        )
                    }
                }
                // Row count comes from the repository's list for this home, 0 when none is stored
                // yet.
                pagedCardItems(
                    itemCount = (homeMembersRepository.items[homeId] ?: emptyList()).size,
                    hasMore = pagingState.value?.hasNextPage() ?: true,
                    error = loadError.value,
                    onRetry = HomeMembersClickAction(1, scope, this@HomeMembersScreen),
                ) { index ->
                    val member = (homeMembersRepository.items[homeId] ?: emptyList())[index]
                    // A missing name or role shows as empty text. The chevron appears only when
                    // the viewer's role is known and canManageRole allows it.
                    StyledTextRow(
                        title = member.name ?: "",
                        subtitle = member.role?.let { stringResource(it.homeLevel()) } ?: "",
                        chevronEnabled = home?.userRole?.let { member.canManageRole(it) } == true,
                    ) {
                        // The owner's row opens nothing; the others open the member's details.
                        HomeMembersClickAction(4, member, this@HomeMembersScreen)()
                    }
                }
            }
        }
    }
}
