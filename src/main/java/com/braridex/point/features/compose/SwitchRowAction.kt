/*
 * Runs a switch change: checkedState is true while the suspend action runs with the new checked
 * value, and it is set back to false once the action returns.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState

internal class SwitchRowAction(private val checked: Boolean, private val checkedState: MutableState<Boolean>, private val action: suspend (Boolean) -> Unit) {

    suspend operator fun invoke() {
        checkedState.value = true
        action.invoke(checked)
        checkedState.value = false
    }
}
