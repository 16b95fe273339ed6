/*
 * Acts as one function value whose argument type depends on kind: for 0 and 1 it takes a
 * SimpleDialog result and launches the matching invitation or member action in scope, and for any
 * other kind it takes a LazyListScope and emits the members list. Both arg and screen are cast to
 * the types each kind expects, so a mismatched pair fails with a ClassCastException at invoke.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.lazy.LazyListScope

import com.braridex.point.datamodels.hasNextPage
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.pagedCardItems
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.organization.OrganizationDialog
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0: invitation details dialog, 1: member details dialog, 2: members list content
class MembersScreenCallback(
    val scope: CoroutineScope,
    val screen: Destination,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Always builds a list callback (kind 2); the parameter order is swapped relative to the
     * primary constructor.
     */
    constructor(screen: OrganizationMembersScreen, scope: CoroutineScope) : this(scope, screen, 2)

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val dialog = arg as SimpleDialog
                val invitationScreen = screen as OrganizationInvitationDetailsScreen
                // The delete runs in the callback's scope, so it is cancelled when that scope
                // ends. As on the screen, only the delete confirmation removes the invitation.
                scope.launch { if (dialog is OrganizationDialog.DeleteInvitationConfirmation) invitationScreen.removeInvitation() }
            }
            1 -> {
                val dialog = arg as SimpleDialog
                val memberScreen = screen as OrganizationMemberDetailsScreen
                scope.launch {
                    // There is no else branch, so any other dialog still launches a coroutine that
                    // does nothing.
                    when (dialog) {
                        is OrganizationDialog.RemoveMemberConfirmation -> memberScreen.removeMember()
                        is OrganizationDialog.LeaveOrganizationConfirmation -> memberScreen.leaveOrganization()
                    }
                }
            }
            else -> {
                val listScope = arg as LazyListScope
                val membersScreen = screen as OrganizationMembersScreen
                val pendingInvitations = membersScreen.pendingInvitations
                // With no pending invitations, neither their header nor their cards are emitted,
                // and the list opens with the members header.
                if (pendingInvitations.isNotEmpty()) {
                    listScope.item {
                        InvitationsSectionHeader()
                    }
                    listScope.cardItems(
                        count = pendingInvitations.size
                    ) { index -> PendingInvitationCardContent(membersScreen, index) }
                }

                listScope.item {
                    MembersSectionHeader()
                }

                // Before any paging state exists, hasNextPage falls back to true so the list keeps
                // asking for more. onBottomReached launches loadNextPage in the callback's scope,
                // which also owns its cancellation.
                listScope.pagedCardItems(
                    itemCount = membersScreen.organizationMembersRepository.getMembers().size,
                    hasNextPage = membersScreen.pagingState.value?.hasNextPage() ?: true,
                    subsequentError = membersScreen.errorState.value,
                    onBottomReached = { scope.launch { membersScreen.loadNextPage() } },
                ) { index ->
                    MembersPagedCardContent(membersScreen, index)
                }
                listScope.item {
                    MembersListFooter()
                }
            }
        }
    }
}
