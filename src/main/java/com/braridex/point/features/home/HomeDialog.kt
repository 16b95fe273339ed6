/*
 * Turns each home-related dialog case into the title, message and action labels shown for it.
 * Every case is a subclass of the sealed HomeDialog. getModel switches on the concrete case and
 * builds a SimpleDialogModel from string resources read through getStringSafely. Failure cases
 * carry a Throwable that getBackendErrorMessage turns into the message text. Cases that need data
 * hold it as constructor fields; the others are objects or classes with no fields.
 */
package com.braridex.point.features.home

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Because the class is sealed, the when in getModel must cover every subclass, so a new case will
 * not compile until it has a branch there.
 */
sealed class HomeDialog : SimpleDialog {
    /**
     * Nothing is cached: each call reads all strings again from the Resources passed in.
     */
    override fun getModel(res: Resources): SimpleDialogModel {
        // Failure cases take their message from the error and pass null as the third argument,
        // while confirmation cases pass a "no" label there.
        // FailedToShareHomeAwayStatusNeedsToBeAHomeMember sets only a title and confirmAction, so
        // every other field keeps SimpleDialogModel's defaults.
        return when (this) {
            is FailedToUpdate -> SimpleDialogModel(
                getStringSafely(
                    R.string.home_feature_status_error_cannot_set_feature_level,
                    res,
                    getStringSafely(featureName, res)
                ),
                res.getBackendErrorMessage(error),
                null,
                getStringSafely(R.string.dialog_try_again, res)
            )

            is LeaveHome -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_leave_home, res),
                getStringSafely(R.string.home_feature_leave_home_explanation, res),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.home_feature_leave_home_confirm, res)
            )

            is FailedToLeaveHome -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_leave_home_failed_title, res),
                res.getBackendErrorMessage(error),
                null,
                getStringSafely(R.string.dialog_try_again, res)
            )

            is DeleteHome -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_remove_home, res),
                getStringSafely(R.string.home_feature_remove_home_explanation, res),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_yes, res)
            )

            is FailedToDeleteHome -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_remove_home_failed_title, res),
                res.getBackendErrorMessage(error),
                null,
                getStringSafely(R.string.dialog_ok, res)
            )

            is HomeAwayStatusUsedByOtherFeaturesReminder -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_remove_home_away_status_feature_title, res),
                getStringSafely(R.string.home_feature_remove_home_away_status_feature_explanation, res),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_ok, res)
            )

            is FailedToUpdateHomeSettings -> SimpleDialogModel(
                getStringSafely(R.string.home_cannot_update_home_settings, res),
                res.getBackendErrorMessage(error),
                null,
                getStringSafely(R.string.dialog_ok, res)
            )

            is FailedToShareHomeAwayStatusPermissionErrorNewer -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_failed_to_share_home_away_status_title, res),
                getStringSafely(R.string.home_feature_failed_to_share_home_away_status, res),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_ok_got_it, res)
            )

            is FailedToShareHomeAwayStatusPermissionErrorOlder -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_failed_to_share_home_away_status_title, res),
                getStringSafely(
                    R.string.home_feature_failed_to_share_home_away_status_with_owner_contact_details,
                    res
                ),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_ok_got_it, res)
            )

            is FailedToShareHomeAwayStatusNeedsToBeAHomeMember -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_share_home_away_status_needs_home_membership, res),
                confirmAction = getStringSafely(R.string.dialog_ok, res)
            )

            is RemoveMemberConfirmation -> SimpleDialogModel(
                getStringSafely(R.string.dialog_are_you_sure, res),
                getStringSafely(R.string.home_remove_user_confirmation_msg, res, memberName),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_yes, res)
            )

            is OnlyOrganizationMembersCanAddNewMembers -> SimpleDialogModel(
                getStringSafely(R.string.home_only_users_in_my_organization_can_be_invited, res),
                null,
                confirmAction = getStringSafely(R.string.dialog_ok, res)
            )

            is DeleteHomeIrreversible -> SimpleDialogModel(
                getStringSafely(R.string.home_feature_remove_home_irreversible_title, res),
                getStringSafely(R.string.home_feature_delete_cannot_be_undone, res),
                getStringSafely(R.string.dialog_no, res),
                getStringSafely(R.string.dialog_delete, res)
            )
        }
    }

    /**
     * featureName is a string resource id, not text. getModel resolves it with getStringSafely and
     * uses the result as the format argument of the cannot-set-feature-level title.
     */
    data class FailedToUpdate(val featureName: Int, val error: Throwable) : HomeDialog()

    /**
     * This class has no fields and does not override equals, so two LeaveHome instances are never
     * equal. The object cases, by contrast, each have a single shared instance.
     */
    class LeaveHome : HomeDialog()

    /**
     * Being a data class, two instances are equal when their errors are equal, and for most
     * Throwable types that means the same object.
     */
    data class FailedToLeaveHome(val error: Throwable) : HomeDialog()

    /**
     * This asks for confirmation with no/yes labels. DeleteHomeIrreversible is the separate case
     * whose confirm label is the delete string.
     */
    object DeleteHome : HomeDialog()

    /**
     * The confirm label here is "ok" rather than "try again", unlike FailedToUpdate and
     * FailedToLeaveHome.
     */
    data class FailedToDeleteHome(val error: Throwable) : HomeDialog()

    class HomeAwayStatusUsedByOtherFeaturesReminder : HomeDialog()

    data class FailedToUpdateHomeSettings(val error: Throwable) : HomeDialog()

    class FailedToShareHomeAwayStatusPermissionErrorNewer : HomeDialog()

    class FailedToShareHomeAwayStatusPermissionErrorOlder : HomeDialog()

    class FailedToShareHomeAwayStatusNeedsToBeAHomeMember : HomeDialog()

    /**
     * memberName is inserted as the format argument of the removal confirmation message.
     */
    data class RemoveMemberConfirmation(val memberName: String) : HomeDialog()

    /**
     * This passes an explicit null message, so the dialog shows only a title and an "ok" label.
     */
    object OnlyOrganizationMembersCanAddNewMembers : HomeDialog()

    object DeleteHomeIrreversible : HomeDialog()
}
