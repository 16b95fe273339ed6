/*
 * Builds one selectable row for the invitation at the given index, titled with its target name and
 * subtitled with its role label.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.SelectableRowWithIndicator

@Composable
internal fun PendingInvitationItem(
    invitations: List<OrganizationInvitation>,
    selectedInvitation: MutableState<OrganizationInvitation?>,
    index: Int
) {

    val invitation = invitations[index]
    // Selection matches by id, so any object in the holder with this id marks the row, and a null
    // holder marks no row.
    val isSelected = invitation.id == selectedInvitation.value?.id

    SelectableRowWithIndicator(
        title = invitation.invitationTargetName,
        subtitle =
            stringResource(invitation.getRoleLevel()),
        icon = { PendingInvitationAvatar(invitation, isSelected) },
        isSelected = isSelected,
        onClick = remember(selectedInvitation, invitation) {
            { selectedInvitation.value = invitation }
        }
    )
}
