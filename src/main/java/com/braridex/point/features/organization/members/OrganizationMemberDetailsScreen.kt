/*
 * Shows one organization member's picture, name, email and role, and lets the current user change
 * that role, remove the member, or leave the organization. Three state holders drive the screen:
 * loading toggles the Screen's busy indicator, dialogState holds a confirmation or error dialog,
 * and roleDialogState opens role selection. A tap on remove or leave only sets a confirmation
 * dialog. The matching suspend action runs once the user confirms, launched in the composition's
 * coroutine scope. The member and organization are looked up again by id on every use rather than
 * stored.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.profileImage
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.features.organization.OrganizationDialog
import com.braridex.point.managers.OrganizationMembersRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.UpdateOrganizationMemberBody
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Navigation destination keyed only by the two ids. If either id is missing from its repository
 * list, the lookups return null and the screen falls back to empty strings and "-".
 */
class OrganizationMemberDetailsScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val memberId: String
): Destination {
    /**
     * Shared repository and router instances are taken once at construction. Leaving writes the
     * new selection to router.selectedOrganizationId.
     */
    private val organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance
    private val organizationMembersRepository: OrganizationMembersRepository = OrganizationMembersRepository.instance
    private val router: Router = Router.instance

    // Holds the role update callback while the role selection dialog is shown
    private val roleDialogState = mutableStateOf<OrganizationRoleSelectionDialogModel?>(null)
    /**
     * Because it is reset after the try/catch, it goes back to false after both a success and a
     * caught failure.
     */
    private val loading = mutableStateOf(false)
    /**
     * Holds the dialog shown by SimpleAlertDialog: a confirmation set by onLeaveOrganization or
     * onRemoveMember, or an error dialog set by a catch block.
     */
    private val dialogState = mutableStateOf<SimpleDialog?>(null)

    /**
     * Removes this member and then selects another organization the user belongs to.
     */
    suspend fun leaveOrganization() {
        loading.value = true
        try {
            organizationMembersRepository.remove(memberId)
            val leftId = currentOrganization()?.id
            // Picks the first organization whose id differs from the one just left. With
            // organizations [A, B] and A current, B is selected; with only [A], firstOrNull gives
            // null and the selection is cleared. If the current organization isn't found, leftId
            // is null and the first listed organization is chosen.
            router.selectedOrganizationId = organizationsRepository.organizations.firstOrNull { it.id != leftId }?.id
        } catch (error: Throwable) {
            // On failure the selected organization is left unchanged and the user stays on this
            // screen with an error dialog.
            Timber.e(message = "Failed to leave organization: $error")
            dialogState.value = ErrorDialog.FailedToLeave(error)
        }
        loading.value = false
    }

    /**
     * On success this pops back to the previous screen. On failure it stays here and shows
     * FailedToRemove.
     */
    suspend fun removeMember() {
        loading.value = true
        try {
            organizationMembersRepository.remove(memberId)
            navigationStack.pop()
        } catch (error: Throwable) {
            Timber.e(message = "Failed to remove organization member: $error")
            dialogState.value = ErrorDialog.FailedToRemove(error)
        }
        loading.value = false
    }

    /**
     * Handed to the role selection dialog as a method reference, and sends a body carrying only
     * the new role.
     */
    private suspend fun updateMemberRole(role: MemberRole) {
        organizationMembersRepository.update(
            memberId = memberId,
            body = UpdateOrganizationMemberBody(role = role)
        )
    }

    /**
     * Only asks for confirmation; the actual leave runs from onSecondaryConfirm.
     */
    private fun onLeaveOrganization() {
        dialogState.value = OrganizationDialog.LeaveOrganizationConfirmation
    }

    private fun onRemoveMember() {
        // The name appears in the confirmation text and is empty when the member isn't found.
        dialogState.value = OrganizationDialog.RemoveMemberConfirmation(currentMember()?.name ?: "")
    }

    @Composable
    override fun Content() {
        // Coroutines for remove and leave run in this scope, which is tied to the composition.
        val scope = rememberCoroutineScope()

        Screen(
            title = null,
            analyticsScreenName = "Organization Member Details",
            isLoading = loading.value,
            onNavigationClick = remember(this) { { navigationStack.pop() } },
            dialogs = {
                OrganizationRoleSelectionDialog(roleDialogState)
                SimpleAlertDialog(
                    dialogState = dialogState,
                    onSecondaryConfirm = remember(scope, this@OrganizationMemberDetailsScreen) {
                        { dialog: SimpleDialog ->
                            scope.launch {
                                // Dispatches on the type of the confirmed dialog; any other
                                // dialog, such as an error dialog, leads to no action.
                                when (dialog) {
                                    is OrganizationDialog.RemoveMemberConfirmation -> removeMember()
                                    is OrganizationDialog.LeaveOrganizationConfirmation -> leaveOrganization()
                                }
                            }
                        }
                    }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                profileImage(size = 100.dp, url = currentMember()?.profileImageUrl ?: "")
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = currentMember()?.name ?: "",
                    style = TextStyles.titleLarge,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = currentMember()?.email ?: "",
                    style = TextStyles.bodyLarge,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                CardSection {
                    // True only when both the organization and the member are found and
                    // canManageRole accepts the user's role; a null anywhere yields false through
                    // == true.
                    val canManageRole = currentOrganization()?.userRole?.let { currentMember()?.canManageRole(it) } == true
                    StyledTextRow(
                        title = stringResource(R.string.organization_role),
                        subtitle = currentMember()?.role?.titleResId?.let { stringResource(it) } ?: "-",
                        isBlocked = !canManageRole,
                        chevronEnabled = canManageRole,
                        onTap = remember(canManageRole, this@OrganizationMemberDetailsScreen) {
                            {
                                if (canManageRole) {
                                    // The dialog starts on the member's current role, or MEMBER if
                                    // the member isn't found.
                                    roleDialogState.value = OrganizationRoleSelectionDialogModel(currentMember()?.role ?: MemberRole.MEMBER, OrganizationMemberType.ORGANIZATION, this@OrganizationMemberDetailsScreen::updateMemberRole)
                                }
                            }
                        }
                    )
                }
                // Leave is offered only when the viewed member is the signed-in user and that user
                // isn't OWNER. An owner viewing themselves falls through to the else branch, where
                // remove appears only if the role check allows it.
                if (currentMember()?.isSameUser(UserSessionManager.instance.userId) == true && currentOrganization()?.userRole != MemberRole.OWNER) {
                    CardSection {
                        ClickableRow(
                            title = stringResource(R.string.organization_members_leave_organization),
                            onClick = remember(this@OrganizationMemberDetailsScreen) { this@OrganizationMemberDetailsScreen::onLeaveOrganization }
                        )
                    }
                } else {
                    // Uses the same permission check as the role row, so remove appears exactly
                    // when the role row is enabled.
                    if (currentOrganization()?.userRole?.let { currentMember()?.canManageRole(it) } == true) {
                        CardSection {
                            ClickableRow(
                                title = stringResource(R.string.organization_members_remove),
                                onClick = remember(this@OrganizationMemberDetailsScreen) { this@OrganizationMemberDetailsScreen::onRemoveMember }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches the repository's current list on each call, so the UI follows repository updates;
     * it returns null once the member is no longer listed.
     */
    private fun currentMember(): OrganizationMember? {
        return findById(memberId, organizationMembersRepository.members)
    }

    /**
     * Looked up the same way as the member, from the organizations repository's current list.
     */
    private fun currentOrganization(): Organization? {
        return findById(organizationId, organizationsRepository.organizations)
    }
}
