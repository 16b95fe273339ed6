/*
 * Turns each occupancy-control failure into the title, message and button labels of a simple
 * dialog. Three cases carry the thrown error and show the backend error text built from it; two
 * carry no data and use fixed strings only. Every string is looked up through the Resources passed
 * to getModel.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class OccupancyControlDialog : SimpleDialog {
	/**
	 * The error feeds only the dialog message; the title and button come from fixed strings.
	 */
	data class FailedToUpdateHomeCapacity(val error: Throwable) : OccupancyControlDialog()
	data class FailedToActivateOccupancy(val error: Throwable) : OccupancyControlDialog()
	data class FailedToDeactivateOccupancy(val error: Throwable) : OccupancyControlDialog()
	object FailedToActivatOccupancyAllPointsOffline : OccupancyControlDialog()
	/**
	 * Unlike the other cases this one has no message and two buttons: confirm, labelled with the
	 * set-estimated-number-of-people string, and cancel.
	 */
	object FailedToActivatOccupancyCapacityNotSet : OccupancyControlDialog()

	/**
	 * Written as a when expression over a sealed class, so adding a case fails to compile until it
	 * is mapped here.
	 */
	override fun getModel(res: Resources): SimpleDialogModel = when(this) {
		is FailedToActivateOccupancy -> SimpleDialogModel(
			title = getStringSafely(R.string.occupancy_activate_error, res),
			message = res.getBackendErrorMessage(this.error),
			confirmAction = getStringSafely(R.string.MoreAlertDialog_Ok, res)
		)

		is FailedToDeactivateOccupancy -> SimpleDialogModel(
			title = getStringSafely(R.string.occupancy_deactivate_error, res),
			message = res.getBackendErrorMessage(this.error),
			confirmAction = getStringSafely(R.string.MoreAlertDialog_Ok, res)
		)

		is FailedToUpdateHomeCapacity -> SimpleDialogModel(
			title = getStringSafely(R.string.occupancy_failure_platform_title, res),
			message = res.getBackendErrorMessage(this.error),
			confirmAction = getStringSafely(R.string.MoreAlertDialog_Ok, res)
		)

		is FailedToActivatOccupancyAllPointsOffline -> SimpleDialogModel(
			title = getStringSafely(R.string.occupancy_activate_error, res),
			message = getStringSafely(R.string.notice_occupancy_all_points_offline, res),
			confirmAction = getStringSafely(R.string.MoreAlertDialog_Ok, res)
		)

		is FailedToActivatOccupancyCapacityNotSet -> SimpleDialogModel(
			title = getStringSafely(R.string.occupancy_capacity_not_set_title, res),
			confirmAction = getStringSafely(R.string.presence_map_set_estimated_number_of_people, res),
			cancelAction = getStringSafely(R.string.dialog_cancel, res)
		)
	}
}
