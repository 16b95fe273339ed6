/*
 * Maps each guest-communication dialog case to the texts a SimpleDialog shows. getModel switches
 * over the sealed subclasses and looks up localized strings with getStringSafely. The add and
 * update failures also take their message from the wrapped error, and objects cover the cases with
 * no data.
 */
package com.braridex.point.features.settings.guestComunications

import android.content.res.Resources
import androidx.compose.runtime.internal.StabilityInferred
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

@StabilityInferred(parameters = 0)
sealed class GuestCommunicationDialog : SimpleDialog {
    override fun getModel(resources: Resources): SimpleDialogModel {
        // As an expression over a sealed class, this when must list every subclass, so a new case
        // needs a branch here.
        return when (this) {
            is GuestCommunicationDialog.RemoveRule -> SimpleDialogModel(
                title = getStringSafely(2131886407, resources),
                message = getStringSafely(2131886406, resources),
                confirmAction = getStringSafely(2131887518, resources),
                cancelAction = getStringSafely(2131886250, resources)
            )

            is GuestCommunicationDialog.FailedToLoadRules -> SimpleDialogModel(
                title = getStringSafely(2131886646, resources),
                confirmAction = getStringSafely(2131887852, resources),
                cancelAction = getStringSafely(2131886250, resources)
            )

            is FailedToLoadTemplates -> SimpleDialogModel(
                title = getStringSafely(2131886646, resources),
                confirmAction = getStringSafely(2131887852, resources),
                cancelAction = getStringSafely(2131886250, resources)
            )

            is GuestCommunicationDialog.FailedToAddRule -> SimpleDialogModel(
                title = getStringSafely(2131886633, resources),
                message = resources.getBackendErrorMessage(this.error),
                confirmAction = getStringSafely(2131887256, resources)
            )

            is GuestCommunicationDialog.FailedToUpdateRule -> SimpleDialogModel(
                title = getStringSafely(2131886656, resources),
                message = resources.getBackendErrorMessage(this.error),
                confirmAction = getStringSafely(2131887256, resources)
            )

            is GuestCommunicationDialog.FailedToRemoveRule -> SimpleDialogModel(
                title = getStringSafely(2131886650, resources),
                confirmAction = getStringSafely(2131887256, resources)
            )
        }
    }

    @StabilityInferred(parameters = 0)
    object RemoveRule : GuestCommunicationDialog()

    @StabilityInferred(parameters = 0)
    object FailedToLoadRules : GuestCommunicationDialog()

    @StabilityInferred(parameters = 0)
    object FailedToLoadTemplates : GuestCommunicationDialog()

    /**
     * Data class, so two instances are equal when their errors are equal.
     */
    @StabilityInferred(parameters = 0)
    data class FailedToAddRule(
        val error: Throwable
    ) : GuestCommunicationDialog()

    @StabilityInferred(parameters = 0)
    data class FailedToUpdateRule(
        val error: Throwable
    ) : GuestCommunicationDialog()

    @StabilityInferred(parameters = 0)
    object FailedToRemoveRule : GuestCommunicationDialog()
}
