/*
 * Responds to dialog events. When the occupancy-capacity-not-set failure dialog arrives, it opens
 * the capacity activity and passes the sheet's home id under "HOME_ID". Every other dialog is
 * ignored.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.content.Context
import android.content.Intent

import com.braridex.point.utils.SimpleDialog

class OccupancyDialogHandler(private val context: Context, private val sheet: OccupancySheet):
    (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        // A value that is not a SimpleDialog throws on this cast.
        when(p1 as SimpleDialog){
            OccupancyControlDialog.FailedToActivatOccupancyCapacityNotSet -> {
                context.startActivity(Intent(context, OccupancyCapacityActivity::class.java).apply {
                    putExtra("HOME_ID", sheet.homeId)
                })
            }
            else -> {}
        }
    }
}
