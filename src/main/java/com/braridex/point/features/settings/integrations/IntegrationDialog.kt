/*
 * Describes the dialogs of the integrations settings flow as data and turns each one into a
 * SimpleDialogModel of title, message and action labels. Callers build a dialog value, then call
 * getModel with the current Resources to get its text. Nothing is stored, so each call reads the
 * strings again. The two failure dialogs take their message from the backend error helper, and the
 * others use fixed or formatted string resources.
 */
package com.braridex.point.features.settings.integrations

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Dialogs shown on the integrations settings screen. getModel turns each dialog into button labels
 * and text for the current resources.
 */
sealed class IntegrationDialog : SimpleDialog {
    /**
     * Failed to unlink an integration.
     */
    data class FailedToUnlink(
        val error: Throwable
    ) : IntegrationDialog()

    /**
     * Failed to setup a new integration link.
     */
    data class FailedToLink(
        val error: Throwable
    ) : IntegrationDialog()

    /**
     * Confirmation from a user before unlinking a home from an integration.
     */
    data class UnlinkHomeConfirmation(
        val minutHomeName: String,
        val integrationHomeName: String,
        val isAirbnb: Boolean
    ) : IntegrationDialog()

    /**
     * Asks for extended Airbnb permissions.
     */
    object AirbnbExtendedPermissions : IntegrationDialog()

    /**
     * The when is used as a returned expression over a sealed class, so a new dialog subclass will
     * not compile until it gets a branch here. Only the two failure dialogs pass no cancelAction.
     */
    override fun getModel(resources: Resources): SimpleDialogModel {
        return when (this) {
            is FailedToUnlink -> SimpleDialogModel(
                title = getStringSafely(R.string.integrations_unlink_failure_title, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.generic_ok, resources)
            )

            is FailedToLink -> SimpleDialogModel(
                title = getStringSafely(R.string.integrations_link_failure_title, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.generic_ok, resources)
            )

            is UnlinkHomeConfirmation -> SimpleDialogModel(
                title = getStringSafely(R.string.dialog_unlink_integration_title, resources),
                message = buildString {
                    // The message resource is formatted with minutHomeName first and
                    // integrationHomeName second, so its positional placeholders must follow that
                    // order.
                    append(
                        getStringSafely(
                            R.string.dialog_unlink_integration_message,
                            resources,
                            minutHomeName,
                            integrationHomeName
                        )
                    )

                    // The two line breaks leave a blank line between the sentence naming both
                    // homes and the warning that follows.
                    append("\n\n")

                    // isAirbnb picks the warning. Airbnb links get their own text and every other
                    // integration gets the generic unlink warning.
                    if (isAirbnb) {
                        append(getStringSafely(R.string.dialog_unlink_airbnb_warning, resources))
                    } else {
                        append(getStringSafely(R.string.dialog_unlink_integration_warning, resources))
                    }
                },
                cancelAction = getStringSafely(R.string.generic_cancel, resources),
                confirmAction = getStringSafely(R.string.dialog_unlink_integration_confirm, resources)
            )

            is AirbnbExtendedPermissions -> SimpleDialogModel(
                title = getStringSafely(R.string.dialog_airbnb_extended_permissions_title, resources),
                message = getStringSafely(R.string.dialog_airbnb_extended_permissions_message, resources),
                cancelAction = getStringSafely(R.string.dialog_airbnb_extended_permissions_action_not_now, resources),
                confirmAction = getStringSafely(R.string.dialog_airbnb_extended_permissions_action_connect_to_airbnb, resources)
            )
        }
    }
}
