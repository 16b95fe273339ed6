package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode

/**
 * The only operation this lambda does is set the value of a state once some
 * other composable triggers it. `kind` selects how the received argument is
 * turned into the new value.
 */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The cast in each branch must match the argument the caller passes; a mismatch throws a
     * ClassCastException.
     */
    override fun invoke(param: Any?) {
        when(kind) {
            0 -> state.value = (param as FocusState).isFocused
            1 -> state.value = param as TextFieldValue
            2 -> state.value = (param as TextFieldValue)
            // Kinds 3, 4 and 9 store only the size, not the coordinates.
            3 -> state.value = (param as LayoutCoordinates).size
            4 -> state.value = ((param as LayoutCoordinates).size)
            // Kind 5 ignores its argument and flips the current Boolean, so the state must already
            // hold a Boolean.
            5 -> state.value = !(state.value as Boolean)
            6 -> state.value = (param as String)
            7 -> state.value = (param as WiFiSecurityMode)
            8 -> state.value = (param as TextFieldValue)
            9 -> state.value = ((param as LayoutCoordinates).size)
            else -> state.value = (param as TextFieldValue)
        }
    }

}
