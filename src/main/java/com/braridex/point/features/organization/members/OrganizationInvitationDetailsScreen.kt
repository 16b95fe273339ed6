/*
 * Shows one pending organization invitation, lets the viewer change its role and lets them delete
 * it. The invitation is looked up by id from the repository's current list on every read. Tapping
 * the role row puts a model into selectedRole, which opens the role selection dialog; that dialog
 * is handed updateRole. The delete row puts a confirmation into errorDialog, and confirming it
 * launches removeInvitation. On success, removeInvitation pops the screen; on failure, it puts an
 * error into the same errorDialog state.
 */
package com.braridex.point.features.organization.members

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.profileImage
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.features.organization.OrganizationDialog
import com.braridex.point.managers.OrganizationInvitationsRepository
import com.braridex.point.managers.UpdateOrganizationInvitationBody
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.findById

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The role argument is passed to isOwnerOrAdmin to decide whether the role row is editable and
 * whether deletion is offered; it may be null and is passed through unchanged.
 */
class OrganizationInvitationDetailsScreen(
    @JvmField val navigationStack: NavigationStack,
    private val invitationId: String,
    private val role: MemberRole?
) : Destination {

    /**
     * Reads and writes go through the repository's shared instance, so its invitations list is the
     * only source for what this screen shows.
     */
    private val organizationInvitationsRepository = OrganizationInvitationsRepository.instance

    /**
     * A null value keeps the role selection dialog closed, and a non-null model opens it with that
     * model's role, type and callback.
     */
    private val selectedRole: MutableState<OrganizationRoleSelectionDialogModel?> =
        mutableStateOf(null)

    private val isDeleting: MutableState<Boolean> = mutableStateOf(false)
    /**
     * This one state holds both the delete confirmation and any failure dialog, so setting either
     * one replaces whatever was shown.
     */
    @JvmField val errorDialog: MutableState<SimpleDialog?> = mutableStateOf(null)

    private val snackbarHostState = SnackbarHostState()

    /**
     * The getter recomputes on each access and gives null when the id is not in the list. When it
     * is null, the rows fall back to "-" and the delete card is not shown.
     */
    private val invitation: OrganizationInvitation?
        get() = findById(invitationId, organizationInvitationsRepository.invitations)

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        Screen(
            title = "",
            analyticsScreenName = "Organization Invitation Details",
            navigationIcon = { Icon(Icons.Default.ArrowBack, contentDescription = null) },
            onNavigationClick = { navigationStack.pop() },
            isLoading = isDeleting.value,
            dialogs = {
                OrganizationRoleSelectionDialog(modelState = selectedRole)
                // Only a confirmed deletion dialog triggers the removal
                SimpleAlertDialog(errorDialog, onSecondaryConfirm = { dialog ->
                    scope.launch {
                        // Since errorDialog also carries failure dialogs, a secondary confirm on
                        // any other dialog type does nothing here.
                        if (dialog is OrganizationDialog.DeleteInvitationConfirmation) {
                            removeInvitation()
                        }
                    }
                })
            },
            snackbarHostState = snackbarHostState
        ) {

            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp)
            ) {
                profileImage(100.dp, "")
                // A fixed count of 1 selects the singular plural form for the heading.
                Text(
                    text = pluralStringResource(
                        id = R.plurals.member_single_member,
                        count = 1
                    ),
                    style = TextStyles.titleLarge,
                    textAlign = TextAlign.Center,
                )

                CardSection(title = stringResource(R.string.common_info)) {
                    // The email row and its divider appear only when both the invitation and its
                    // email are non-null.
                    invitation?.email?.also {
                        StyledTextRow(
                            title = stringResource(R.string.field_email),
                            subtitle = it
                        )

                        Divider()
                    }

                    // This is false when the invitation is missing, so the row below is blocked
                    // and its tap is ignored.
                    val isOwnerOrAdmin = invitation?.isOwnerOrAdmin(role) ?: false

                    val type = invitation?.type
                    // A HOME type picks the home role label and homeLevel text. Any other type,
                    // including null, picks the point role label and organizationLevel text. The
                    // subtitle shows "-" when the role or its resource is null.
                    StyledTextRow(
                        title = stringResource(
                            if (type == OrganizationMemberType.HOME) {
                                R.string.feature_organization_member_home_role_label
                            } else R.string.feature_organization_member_point_role_label
                        ),
                        subtitle = (if (type == OrganizationMemberType.HOME) {
                            invitation?.role?.homeLevel()?.let { stringResource(it) }
                        } else {
                            invitation?.role?.organizationLevel()?.let { stringResource(it) }
                        }) ?: "-",
                        chevronEnabled = isOwnerOrAdmin,
                        isBlocked = !isOwnerOrAdmin,
                        onTap = {
                            if (isOwnerOrAdmin) {
                                // If the invitation has no role, the dialog starts at MEMBER, and
                                // if it has no type, ORGANIZATION is used; the function reference
                                // makes the dialog's choice call updateRole.
                                selectedRole.value = OrganizationRoleSelectionDialogModel(
                                    invitation?.role ?: MemberRole.MEMBER,
                                    type ?: OrganizationMemberType.ORGANIZATION,
                                    ::updateRole
                                )
                            }
                        }
                    )
                }
                // The delete action appears only when the invitation still exists and
                // isOwnerOrAdmin is true for the given role.
                invitation?.let {
                    if (it.isOwnerOrAdmin(role)) {
                        CardSection {
                            ClickableRow(stringResource(R.string.common_delete_invitation)) {
                                errorDialog.value = OrganizationDialog.DeleteInvitationConfirmation
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the constructor's role. Only the role field is sent in the body, and
     * failures from update are not caught here.
     */
    private suspend fun updateRole(role: MemberRole) {
        this.organizationInvitationsRepository.update(
            invitationId,
            UpdateOrganizationInvitationBody(
                role = role
            )
        )
    }

    suspend fun removeInvitation() {
        // isDeleting feeds Screen's isLoading, so the loading state stays on while the removal is
        // in progress.
        this.isDeleting.value = true
        try {
            this.organizationInvitationsRepository.remove(
                invitationId
            )
            // The screen is popped only after remove returns without throwing.
            this.navigationStack.pop()
        } catch (e: Throwable) {
            Timber.e("Failed to delete organization invitation: $e")
            this.errorDialog.value = ErrorDialog.FailedToDelete(e)
        }

        // The loading flag is reset after either outcome, because the catch block absorbs the
        // failure and execution reaches this line.
        this.isDeleting.value = false
    }
}
