/*
 * Shows one member of one home: name, email, role, and a row to leave the home or remove the
 * member. The member is looked up fresh on every read from homeMembersRepository.items by homeId
 * and memberId. Taps only write to the roleSelection or dialog state, which the Screen's dialogs
 * slot renders. Confirming a dialog launches removeMember or leaveHome, which set isLoading, call
 * the repository, navigate on success and put an error dialog in the same dialog state on failure.
 * Role edits reach the repository only through the selection dialog's onSave, which is bound to
 * updateMemberRole.
 */
package com.braridex.point.features.home.homemembers

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMember
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.profileImage
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.home.HomeDialog
import com.braridex.point.features.home.homeslist.HomesListScreen
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.features.organization.members.OrganizationRoleSelectionDialogModel
import com.braridex.point.features.organization.members.OrganizationRoleSelectionDialog
import com.braridex.point.managers.HomeMembersRepository
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UpdateOrganizationMemberBody
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A Destination whose Content is drawn from the state fields below, so changing any of them
 * recomposes the screen.
 */
class HomeMemberDetailsScreen(
    private val navigationStack: NavigationStack,
    organizationId: String,
    private val homeId: String,
    private val memberId: String
) : Destination {

    /**
     * The same shared repository instance is used to read members (currentMember) and to change
     * them (remove, update).
     */
    private val homeMembersRepository = HomeMembersRepository.instance

    /**
     * Shared home state, used for the signed-in user's role in this home and to drop the home
     * after leaving it.
     */
    private val homes = Homes.instance

    /**
     * Null hides the role dialog, and a model shows it. The field is public so the dialog can
     * clear it through the modelState it is given.
     */
    @JvmField val roleSelection = mutableStateOf<OrganizationRoleSelectionDialogModel?>(null)

    private val isLoading = mutableStateOf(false)

    /**
     * Holds the confirmation dialog or the error dialog, whichever was set last. onConfirm in
     * Content decides what to run from its runtime type.
     */
    private val dialog = mutableStateOf<SimpleDialog?>(null)

    /**
     * Null when the home's member list is not in the repository or has no entry with memberId.
     * Every use below handles that with a fallback.
     */
    val currentMember: OrganizationMember?
        get() = homeMembersRepository.items[homeId]?.let { findById(memberId, it) }

    /**
     * Navigates back only when remove returns normally. A thrown error keeps the screen open and
     * shows FailedToRemove.
     */
    private suspend fun removeMember() {
        this.isLoading.value = true
        try {
            this.homeMembersRepository.remove(
                home = this.homeId,
                id = this.memberId
            )

            this.navigationStack.pop()
        } catch (it: Throwable) {
            Timber.e("Failed to remove home member: $it")
            this.dialog.value = ErrorDialog.FailedToRemove(it)
        }

        // Reached after both success and failure, so the spinner is cleared even after the pop.
        this.isLoading.value = false
    }

    /**
     * Used only for the signed-in user's own entry, because the leave row is shown only when
     * currentMember is that user.
     */
    private suspend fun leaveHome() {
        this.isLoading.value = true
        try {
            this.homeMembersRepository.remove(
                home = this.homeId,
                id = this.memberId
            )
            // Runs only after the remote removal succeeded, so a failed call leaves the local home
            // list unchanged.
            this.homes.removeHome(this.homeId)

            // Pops past any screens stacked on top, back to the home list, because the home no
            // longer exists for this user.
            this.navigationStack.popUntil(HomesListScreen::class)
        } catch (it: Throwable) {
            Timber.e("Failed to leave home: $it")
            this.dialog.value = ErrorDialog.FailedToRemove(it)
        }

        this.isLoading.value = false
    }

    /**
     * Has no try/catch and does not touch isLoading, so any failure goes back to the dialog that
     * called onSave.
     */
    suspend fun updateMemberRole(role: MemberRole) {
        this.homeMembersRepository.update(
            home = this.homeId,
            id = this.memberId,
            body = UpdateOrganizationMemberBody(role)
        )
    }

    // Shows the confirmation dialog for removing this member
    private fun onRemoveMember() {
        // Uses an empty name if the member is not loaded yet, so the dialog can still open.
        this.dialog.value = HomeDialog.RemoveMemberConfirmation(
            memberName = this.currentMember?.name ?: ""
        )
    }

    /**
     * Kept as a field rather than remembered state, so the scroll position lives as long as this
     * destination object.
     */
    private val scrollState = ScrollState(0)

    @Composable

    override fun Content() {
        // Work launched from dialog confirmations is tied to this composition and is cancelled if
        // Content leaves it.
        val coroutineScope = rememberCoroutineScope()

        val scrollEnabled = scrollState.scrollStateToState().value

        Screen(
            analyticsScreenName = "Home Member Details",
            title = "Organization Member Details",
            isLoading = this.isLoading.value,
            isScrolled = scrollEnabled,
            onNavigationClick = { navigationStack.pop() },
            dialogs = {
                OrganizationRoleSelectionDialog(
                    modelState = this.roleSelection
                )

                simpleAlertDialog(
                    this.dialog,
                    onConfirm = { simpleDialog ->
                        coroutineScope.launch {
                            // Any other dialog type, such as an error dialog, is dismissed with no
                            // action.
                            if (simpleDialog is HomeDialog.RemoveMemberConfirmation) {
                                removeMember()
                            } else if (simpleDialog is HomeDialog.LeaveHome) {
                                leaveHome()
                            }
                        }
                    }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(this.scrollState)
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                profileImage(
                    size = 100.dp,
                    url = ""
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = this@HomeMemberDetailsScreen.currentMember?.name ?: "",
                    textAlign = TextAlign.Center,
                    style = TextStyles.titleLarge
                )

                Text(
                    text = this@HomeMemberDetailsScreen.currentMember?.email ?: "",
                    textAlign = TextAlign.Center,
                    style = TextStyles.bodyLarge
                )

                Spacer(modifier = Modifier.height(16.dp))

                // role section

                CardSection {
                    // canEdit is false when the member is missing. If the home is not in Homes,
                    // the viewer's role falls back to MemberRole.MINIMUM. Both the chevron and the
                    // tap handler follow this value.
                    val canEdit = this@HomeMemberDetailsScreen.currentMember?.canManageRole(
                        homes.getHomesById()[this@HomeMemberDetailsScreen.homeId]?.userRole ?: MemberRole.MINIMUM
                    ) ?: false

                    // Shows "-" when there is no member or the member has no role.
                    val roleText =
                        this@HomeMemberDetailsScreen.currentMember?.role?.titleResId?.let {
                            stringResource(it)
                        } ?: "-"

                    StyledTextRow(
                        title = stringResource(2131887324),
                        subtitle = roleText,
                        chevronEnabled = canEdit,
                        onTap = {
                            if (canEdit) {
                                // Preselects the member's current role, or MEMBER when it is
                                // unknown. Saving calls updateMemberRole for this home and member.
                                this@HomeMemberDetailsScreen.roleSelection.value = OrganizationRoleSelectionDialogModel(
                                    initialValue = this@HomeMemberDetailsScreen.currentMember?.role ?: MemberRole.MEMBER,
                                    type = OrganizationMemberType.HOME,
                                    onSave = this@HomeMemberDetailsScreen::updateMemberRole
                                )
                            }
                        }
                    )
                }

                // At most one removal row is shown: the signed-in user gets the leave row, others
                // the remove row where the role allows.
                if (this@HomeMemberDetailsScreen.currentMember?.isSameUser(UserRepository.instance.getUserState()?.userId) == true) {
                    // The leave row only opens the LeaveHome confirmation. The real leave runs
                    // from onConfirm.
                    CardSection {
                        ClickableRow(
                            title = stringResource(2131886767),
                            onClick = { this@HomeMemberDetailsScreen.dialog.value = HomeDialog.LeaveHome() }
                        )
                    }
                } else if (this@HomeMemberDetailsScreen.currentMember?.canManageRole(
                        this@HomeMemberDetailsScreen.homes.getHomesById()[this@HomeMemberDetailsScreen.homeId]?.userRole ?: MemberRole.MINIMUM
                    ) == true
                ) {
                    // Uses the same role check as canEdit. When the viewer may not manage this
                    // member, neither row is shown.
                    CardSection {
                        ClickableRow(
                            title = stringResource(2131887359),
                            onClick = this@HomeMemberDetailsScreen::onRemoveMember
                        )
                    }
                }
            }
        }
    }
}
