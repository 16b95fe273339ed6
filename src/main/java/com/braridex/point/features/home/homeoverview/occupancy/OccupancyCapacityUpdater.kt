/*
 * Shows occupancy values on the capacity screen. Each instance has a fixed case and is called with
 * one observed value, which it casts and writes into the activity's binding. The occupancy and
 * pending cases each read the other's current value from the view model, so the value group shows
 * only when occupancy is known and no pending value exists. The placeholder shows whenever
 * occupancy is null.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import android.view.View

// case selects which observed value this callback renders: 0 occupancy, 1 pending occupancy, 2 loading, else finished.
class OccupancyCapacityUpdater(private val activity: OccupancyCapacityActivity, private val case:Int): (Any?) -> Unit{
    /**
     * A value of the wrong type throws ClassCastException. For the loading and finished cases, a
     * null also throws, because the cast is to non-null Boolean.
     */
    override fun invoke(p1: Any?) {
        when(case){
            0 -> {
                (p1 as Int?).let {
                    activity.binding.occupancyValue.text = p1?.toString() ?: "-"
                    activity.binding.valueGroup.visibility =
                        if (activity.viewModel.pendingOccupancy == null && p1 != null) View.VISIBLE else View.GONE
                    activity.binding.placeholder.visibility = if (p1 == null) View.VISIBLE else View.GONE
                }
            }
            1 -> {
                (p1 as Int?).let {
                    activity.binding.valueGroup.visibility =
                        if (activity.viewModel.occupancyLiveData.value != null && p1 == null) View.VISIBLE else View.GONE
                    // The placeholder depends only on the stored occupancy, not on the pending
                    // value passed in.
                    activity.binding.placeholder.visibility = if(activity.viewModel.occupancyLiveData.value == null) View.VISIBLE else View.GONE
                    activity.binding.pendingValue.text = p1?.toString() ?: " "
                }
            }
            2 -> {
                (p1 as Boolean).let {
                    activity.binding.layoutLoading.visibility = if(it) View.VISIBLE else View.GONE
                }
            }
            else -> {
                (p1 as Boolean).let {
                    if(it) activity.finish()
                }
            }
        }
    }
}
