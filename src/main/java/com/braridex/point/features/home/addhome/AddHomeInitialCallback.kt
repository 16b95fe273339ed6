/*
 * Handles the initial add-home screen's events by caseIndex: indexes 0 and 1 both store the chosen
 * HomeGroup as the selection, and any other index treats the argument as a dialog and ends the
 * flow.
 */
package com.braridex.point.features.home.addhome

import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.utils.SimpleDialog

class AddHomeInitialCallback(
    val screen: AddHomeInitialScreen,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (caseIndex) {
            0 -> {
                screen.selectedHomeGroup.value = argument as HomeGroup
            }
            1 -> {
                screen.selectedHomeGroup.value = argument as HomeGroup
            }
            else -> {
                // The dialog is only type-checked; closing passes null to closeCallback.
                argument as SimpleDialog
                screen.closeCallback(null)
            }
        }
    }
}
