/*
 * Packs three row actions into one function object. Its three untyped fields mean different things
 * for each kind and are cast when it is called.
 */
package com.braridex.point.features.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 submits a selected time, 1 submits a switch change, anything else fills the time picker list
class RowActionLambda(
    val kind: Int,
    val scopeOrItems: Any,
    val callbackOrScreen: Any,
    val stateOrContext: Any,
) : (Any?) -> Unit {
    /**
     * If a field or arg does not match what the kind expects, the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            // The submit runs in a coroutine on the given scope, and arg must be a Date.
            0 -> (scopeOrItems as CoroutineScope).launch { submitTimeSelection(callbackOrScreen as (Date, MutableState<Boolean>) -> Unit, arg as Date, stateOrContext as MutableState<Boolean>) }
            // For kind 1, arg must be a Boolean switch value.
            1 -> (scopeOrItems as CoroutineScope).launch { submitSwitchRow(callbackOrScreen as (Boolean, MutableState<Boolean>) -> Unit, arg as Boolean, stateOrContext as MutableState<Boolean>) }
            else -> (arg as androidx.compose.foundation.lazy.LazyListScope).items((scopeOrItems as List<*>).size) {
                // One row is created per list element, and each row receives the same context,
                // screen and list.
                timePickerListItem(
                    stateOrContext as Context,
                    callbackOrScreen as TimePickerListScreen,
                    scopeOrItems as ArrayList<*>,
                )
            }
        }
    }
}
