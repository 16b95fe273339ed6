/*
 * Describes the dialogs the account settings screen can show and turns each into a
 * SimpleDialogModel of localized strings. A case is a singleton object when it needs no data, and
 * a data class when its text depends on an error or a list. getModel resolves text only when
 * called, from the Resources passed in, so a stored case is rendered with the strings current at
 * that moment. Callers such as the view model pick a case and store it in dialogState.
 */
package com.braridex.point.features.settings.accountsettings

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Implements SimpleDialog, so code that accepts a SimpleDialog can show any of these cases by
 * calling getModel.
 */
sealed class AccountSettingsDialog : SimpleDialog {
    object RequirePhoneNumber : AccountSettingsDialog()
    object RequireCountryCode : AccountSettingsDialog()
    object SignOutDialog : AccountSettingsDialog()
    object FailedToSelectProfileImage : AccountSettingsDialog()
    object FailedToAccessCameraPermissionError : AccountSettingsDialog()
    object FailedToAccessGalleryPermissionError : AccountSettingsDialog()
    /**
     * The list is appended to the detail message in its toString form after a blank line, so
     * listOf("a", "b") ends the text with [a, b].
     */
    data class FailedConfigureResponseService(val list: List<Any>?) : AccountSettingsDialog()
    object HowToSetMinutAppLanguage : AccountSettingsDialog()
    /**
     * The message for this case comes from getBackendErrorMessage on the stored error rather than
     * from a fixed string resource, so it varies with the failure.
     */
    data class FailedToUpdateUser(val error: Throwable) : AccountSettingsDialog()

    /**
     * The when is an expression returned directly, so it must cover every subclass; adding a case
     * without a branch here fails to compile. Only some branches set cancelAction; the others
     * leave it at SimpleDialogModel's default.
     */
    override fun getModel(
        res: Resources,
    ): SimpleDialogModel {
        return when (this) {
            RequirePhoneNumber -> SimpleDialogModel(
                title = getStringSafely(R.string.missing_phone_number, res),
                message = getStringSafely(R.string.missing_phone_number_detail, res),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            RequireCountryCode -> SimpleDialogModel(
                title = getStringSafely(R.string.missing_country_code, res),
                message = getStringSafely(R.string.missing_country_code_detail, res),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            // Cancel goes in cancelAction and the confirming sign-out action in confirmAction;
            // the title and confirm button share one string.
            SignOutDialog -> SimpleDialogModel(
                title = getStringSafely(R.string.sign_out, res),
                message = getStringSafely(R.string.sign_out_detail, res),
                cancelAction = getStringSafely(R.string.cancel, res),
                confirmAction = getStringSafely(R.string.sign_out, res),
            )
            FailedToSelectProfileImage -> SimpleDialogModel(
                title = getStringSafely(R.string.failed_to_upload_image, res),
                message = getStringSafely(R.string.failed_to_upload_image_detail, res),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            FailedToAccessCameraPermissionError -> SimpleDialogModel(
                title = getStringSafely(R.string.camera_permission_required, res),
                message = getStringSafely(R.string.require_camera_permission_to_continue, res),
                cancelAction = getStringSafely(R.string.cancel, res),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            FailedToAccessGalleryPermissionError -> SimpleDialogModel(
                title = getStringSafely(R.string.camera_permission_required, res),
                message = getStringSafely(R.string.require_storage_permission_to_continue, res),
                cancelAction = getStringSafely(R.string.cancel, res),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            is FailedToUpdateUser -> SimpleDialogModel(
                title = getStringSafely(R.string.technical_difficulties, res),
                message = res.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.ok, res),
            )
            is FailedConfigureResponseService -> SimpleDialogModel(
                title = getStringSafely(R.string.failed_to_configure_response_service, res),
                message = getStringSafely(R.string.failed_to_configure_response_service_detail, res) + "\n\n${list}",
                confirmAction = getStringSafely(R.string.ok, res),
            )
            // The view model stores this case after a successful update whose body carries a
            // language; it offers cancel and a settings-labelled confirm.
            HowToSetMinutAppLanguage -> SimpleDialogModel(
                title = getStringSafely(R.string.minut_app_language_instruction_header, res),
                message = getStringSafely(R.string.minut_app_language_instruction_detail, res),
                cancelAction = getStringSafely(R.string.cancel, res),
                confirmAction = getStringSafely(R.string.settings, res),
            )
        }
    }
}
