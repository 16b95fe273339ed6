/*
 * Defines the organization screen's confirmation dialogs as a closed set of cases, each of which
 * builds a SimpleDialogModel from localized strings when given Android Resources. A caller picks a
 * case and then calls getModel.
 */
package com.braridex.point.features.organization

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class OrganizationDialog : SimpleDialog {
    object LeaveOrganizationConfirmation : OrganizationDialog()
    /**
     * The member name is passed as a format argument into remove_member_message. As a data class,
     * two instances with the same name compare equal.
     */
    data class RemoveMemberConfirmation(val memberName: String) : OrganizationDialog()
    object DeleteInvitationConfirmation : OrganizationDialog()

    override fun getModel(resources: Resources): SimpleDialogModel {
        /**
         * The when is exhaustive over the sealed subclasses, so adding a case without a branch
         * fails to compile. The proceed or removal label goes in confirmSecondAction and the
         * cancel label in confirmAction. DeleteInvitationConfirmation omits message and relies on
         * that parameter's default.
         */
        return when (this) {
            is LeaveOrganizationConfirmation -> SimpleDialogModel(
                title = getStringSafely(R.string.leave_organization_title, resources),
                message = getStringSafely(R.string.leave_organization_message, resources),
                confirmSecondAction = getStringSafely(R.string.continue_action, resources),
                confirmAction = getStringSafely(R.string.cancel_action, resources),
            )

            is RemoveMemberConfirmation -> SimpleDialogModel(
                title = getStringSafely(R.string.remove_member_title, resources),
                message = getStringSafely(R.string.remove_member_message, resources, memberName),
                confirmSecondAction = getStringSafely(R.string.remove_member, resources),
                confirmAction = getStringSafely(R.string.cancel_action, resources)
            )

            is DeleteInvitationConfirmation -> SimpleDialogModel(
                title = getStringSafely(R.string.cancel_invitation_title, resources),
                confirmSecondAction = getStringSafely(R.string.common_delete_invitation, resources),
                confirmAction = getStringSafely(R.string.cancel_invitation_dismiss, resources),
            )
        }
    }
}
