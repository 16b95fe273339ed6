/*
 * Dispatches one of four member-screen actions from a single callable, where caseIndex decides how
 * owner and captured are cast and used. Case 1 launches a member page load in the owner's
 * coroutine scope. Case 2 either opens invitation creation in a fresh dialog stack or raises an
 * alert. Case 3 pushes invitation details, and any other index pushes member details. Each case
 * casts its fields without checks, so a mismatched pairing of index and objects throws
 * ClassCastException when invoked.
 */
package com.braridex.point.features.home.homemembers

import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.home.HomeDialog
import com.braridex.point.features.organization.members.OrganizationInvitationDetailsScreen
import com.braridex.point.utils.findById
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click and load-more callbacks of the home member screens; [caseIndex] selects the action.
 */
class HomeMembersClickAction(
    val caseIndex: Int,
    val owner: Any,
    val captured: Any,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            1 -> {
                val screen = captured as HomeMembersScreen
                (owner as CoroutineScope).launch {
                    // Runs inside a launched coroutine, so the callback returns before the page
                    // has loaded.
                    screen.loadMembers()
                }
            }

            2 -> {
                val selfValue = owner as HomeMembersScreen
                val organization =
                    findById(selfValue.organizationId, selfValue.organizationsRepository.organizations)
                // The dialog opens when the organization has admin access or the user's role is
                // MEMBER; a null organization fails both tests and falls through to the alert. For
                // example, hasAdminAccess null with role MEMBER still opens the dialog.
                if (organization?.hasAdminAccess == true || findById(
                        selfValue.organizationId,
                        selfValue.organizationsRepository.organizations
                    )?.userRole == MemberRole.MEMBER
                ) {
                    // The creation screen gets its own new stack rather than the screen's
                    // navigation stack, so its pushes stay inside the fullscreen dialog.
                    val stack = NavigationStack()
                    stack.push(
                        HomeInvitationCreateScreen(
                            navigationStack = stack,
                            organizationId = selfValue.organizationId,
                            homeId = selfValue.homeId,
                        )
                    )

                    (captured as FullscreenDialogPresenter).show(stack, null)
                } else {
                    selfValue.alertDialogState.value =
                        HomeDialog.OnlyOrganizationMembersCanAddNewMembers
                }
            }

            3 -> {
                val selfValue = owner as HomeMembersScreen
                val invitationsCapture = captured as OrganizationInvitation
                // If the home or its user role is null, nothing is pushed and the click has no
                // effect.
                selfValue.home?.userRole
                    ?.let { role ->
                        selfValue.navigationStack.push(
                            OrganizationInvitationDetailsScreen(
                                navigationStack = selfValue.navigationStack,
                                invitationId = invitationsCapture.id,
                                role = role,
                            )
                        )
                    }
            }

            else -> {
                val selfValue = owner as OrganizationMember
                // When no member has role OWNER, find yields null and any non-null memberId passes
                // the comparison, so the details screen opens; tapping the owner's own row opens
                // nothing.
                if (selfValue.memberId != (captured as HomeMembersScreen).organizationMembersRepository.members.find {
                        it.role == MemberRole.OWNER
                    }?.memberId) {
                    captured.navigationStack.push(
                        HomeMemberDetailsScreen(
                            navigationStack = captured.navigationStack,
                            organizationId = captured.organizationId,
                            homeId = captured.homeId,
                            memberId = selfValue.memberId
                        )
                    )
                }
            }
        }
    }
}
