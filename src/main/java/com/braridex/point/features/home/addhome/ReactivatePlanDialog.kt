/*
 * Describes the confirmation dialog shown before a plan renewal, warning that the request cannot
 * be cancelled once made.
 */
package com.braridex.point.features.home.addhome

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class ReactivatePlanDialog : SimpleDialog {
    /**
     * The single data object means the dialog takes no parameters.
     */
    data object ReactivatePlan : ReactivatePlanDialog()

    /**
     * Labels are assigned by slot: the confirm button shows the cancel text, while the cancel
     * button shows the renew text.
     */
    override fun getModel(resources: Resources): SimpleDialogModel =
        SimpleDialogModel(
            title = getStringSafely(R.string.begin_plan_renewel, resources),
            message =
                getStringSafely(
                    R.string.note_once_a_request_to_renew_the_plan_has_been_made_there_is_no_option_to_cancel_it,
                    resources,
                ),
            confirmAction = getStringSafely(R.string.action_cancel, resources),
            cancelAction = getStringSafely(R.string.renew_plan, resources),
        )
}
