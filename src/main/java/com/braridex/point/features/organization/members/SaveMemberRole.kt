/*
 * Runs one save attempt against the dialog's state holders: pending is set while model.onSave
 * suspends, modelState is cleared on success to close the dialog, and any throwable is logged and
 * stored in error for the alert.
 */
package com.braridex.point.features.organization.members

import androidx.compose.runtime.MutableState
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.main.ErrorDialog
import timber.log.Timber

// Saves the selected role and closes the dialog; on failure the error dialog is shown instead.
internal suspend fun saveMemberRole(
    model: OrganizationRoleSelectionDialogModel,
    modelState: MutableState<OrganizationRoleSelectionDialogModel?>,
    error: MutableState<ErrorDialog.FailedToUpdate?>,
    pending: MutableState<Boolean>,
    roleState: MutableState<MemberRole>,
) {
    pending.value = true
    try {
        model.onSave(roleState.value)
        modelState.value = null
    } catch (ex: Throwable) {
        Timber.e("Failed to update member role: $ex")
        error.value = ErrorDialog.FailedToUpdate(ex)
    }
    // Runs after both outcomes, so the loading state clears on failure as well as on success.
    pending.value = false
}
