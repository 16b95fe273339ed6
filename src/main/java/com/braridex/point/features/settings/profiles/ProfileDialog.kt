/*
 * Lists the dialogs the profile settings can show and turns each one into a SimpleDialogModel of
 * strings. The failure variants carry the Throwable that caused them and take their message from
 * getBackendErrorMessage. The prompt and the two cannot-turn-on notices use fixed string
 * resources. Only RemoveProfile offers a cancel action.
 */
package com.braridex.point.features.settings.profiles

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Because the class is sealed, the when in getModel needs no else branch, and a new subclass must
 * get its own branch there.
 */
sealed class ProfileDialog: SimpleDialog {
    /**
     * A confirmation prompt rather than an error: it carries no Throwable and asks before
     * removing.
     */
    object RemoveProfile: ProfileDialog()
    data class FailedToAddProfile(val error: Throwable): ProfileDialog()
    data class FailedToUpdateProfile(val error: Throwable): ProfileDialog()
    data class FailedToRemoveProfile(val error: Throwable): ProfileDialog()
    /**
     * featureName is lowercased into a fixed English title, so a featureName of Notes gives
     * "Failed to update notes". Its button says close rather than ok.
     */
    data class FailedToUpdate(val featureName: String, val error: Throwable): ProfileDialog()
    /**
     * Shows the same title as FailedToUpdateProfile; only the type differs, so callers can still
     * tell the two cases apart.
     */
    data class FailedToSetProfile(val error: Throwable): ProfileDialog()
    /**
     * These are plain classes rather than objects or data classes, so two instances are never
     * equal to each other.
     */
    class CantTurnOnAutocall(): ProfileDialog()
    class CantTurnOnCallAssist(): ProfileDialog()

    override fun getModel(resources: Resources) = when (this) {
        is FailedToAddProfile ->  SimpleDialogModel(
            title = getStringSafely(R.string.failed_to_add_profile, resources),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
        is FailedToUpdateProfile -> SimpleDialogModel(
            title = getStringSafely(R.string.failed_to_update_profile, resources),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
        is FailedToRemoveProfile -> SimpleDialogModel(
            title = getStringSafely(R.string.failed_to_remove_profile, resources),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
        is RemoveProfile -> SimpleDialogModel(
            title = getStringSafely(R.string.remove_profile, resources),
            message = getStringSafely(R.string.remove_profile_prompt, resources),
            cancelAction = getStringSafely(R.string.cancel, resources),
            confirmAction = getStringSafely(R.string.remove, resources)
        )
        is FailedToUpdate -> SimpleDialogModel(
            title = "Failed to update ${featureName.lowercase()}",
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.close, resources)
        )
        is FailedToSetProfile -> SimpleDialogModel(
            title = getStringSafely(R.string.failed_to_update_profile, resources),
            message = resources.getBackendErrorMessage(error),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
        is CantTurnOnAutocall -> SimpleDialogModel(
            title = getStringSafely(R.string.cant_turn_on_autocall, resources),
            message = getStringSafely(R.string.point_will_not_answer_calls, resources),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
        is CantTurnOnCallAssist -> SimpleDialogModel(
            title = getStringSafely(R.string.cant_turn_on_call_assist, resources),
            message = getStringSafely(R.string.cant_turn_on_call_assist_message, resources),
            confirmAction = getStringSafely(R.string.ok, resources)
        )
    }
}
