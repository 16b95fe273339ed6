/*
 * Draws a 32 dp initials avatar from the invitation's target name, with highlighted set to true
 * only when the row is not selected.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.braridex.point.datamodels.organization.OrganizationInvitation
import com.braridex.point.features.compose.initialsAvatar

@Composable
internal fun PendingInvitationAvatar(invitation: OrganizationInvitation, isSelected: Boolean) {
    initialsAvatar(
        size = 32.dp,
        name = invitation.invitationTargetName,
        highlighted = !isSelected
    )
}
