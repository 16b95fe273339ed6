package com.braridex.point.features.home.homeoverview.occupancy

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * Each case maps to one dialog model; the `when` in getModel has no else branch, so adding a
 * subclass forces a matching branch here.
 */
sealed class OccupancyControlDialog : SimpleDialog {
	data class FailedToUpdateHomeCapacity(val error: Throwable) : OccupancyControlDialog()
	data class FailedToActivateOccupancy(val error: Throwable) : OccupancyControlDialog()
	data class FailedToDeactivateOccupancy(val error: Throwable) : OccupancyControlDialog()
	/**
	 * Objects carry no error, so their message comes from a fixed string rather than the backend
	 * error.
	 */
	object FailedToActivatOccupancyAllPointsOffline : OccupancyControlDialog()
	/**
	 * This case has no message and pairs a confirm action, which sets the estimated number of
	 * people, with a cancel action.
	 */
	object FailedToActivatOccupancyCapacityNotSet : OccupancyControlDialog()

	/**
	 * Error cases turn the Throwable into text with getBackendErrorMessage and offer only an Ok
	 * action.
	 */
	override fun getModel(res: Resources): SimpleDialogModel = when(this) {
		is FailedToActivateOccupancy -> SimpleDialogModel(
			title = R.string.occupancy_activate_error.getStringSafely(res),
			message = getBackendErrorMessage(res, this.error),
			confirmAction = R.string.MoreAlertDialog_Ok.getStringSafely(res)
		)

		is FailedToDeactivateOccupancy -> SimpleDialogModel(
			title = R.string.occupancy_deactivate_error.getStringSafely(res),
			message = getBackendErrorMessage(res, this.error),
			confirmAction = R.string.MoreAlertDialog_Ok.getStringSafely(res)
		)

		is FailedToUpdateHomeCapacity -> SimpleDialogModel(
			title = R.string.occupancy_failure_platform_title.getStringSafely(res),
			message = getBackendErrorMessage(res, this.error),
			confirmAction = R.string.MoreAlertDialog_Ok.getStringSafely(res)
		)

		is FailedToActivatOccupancyAllPointsOffline -> SimpleDialogModel(
			title = R.string.occupancy_activate_error.getStringSafely(res),
			message = R.string.notice_occupancy_all_points_offline.getStringSafely(res),
			confirmAction = R.string.MoreAlertDialog_Ok.getStringSafely(res)
		)

		is FailedToActivatOccupancyCapacityNotSet -> SimpleDialogModel(
			title = R.string.occupancy_capacity_not_set_title.getStringSafely(res),
			confirmAction = R.string.presence_map_set_estimated_number_of_people.getStringSafely(res),
			cancelAction = R.string.dialog_cancel.getStringSafely(res)
		)
	}
}
