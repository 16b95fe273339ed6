/*
 * Holds the starting role, member type and suspending save action for a role selection dialog.
 */
package com.braridex.point.features.organization.members

import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.OrganizationMemberType

data class OrganizationRoleSelectionDialogModel(
    val initialValue: MemberRole,
    val type: OrganizationMemberType,
    val onSave: suspend (MemberRole) -> Unit
)
