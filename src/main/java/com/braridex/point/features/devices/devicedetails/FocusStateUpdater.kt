package com.braridex.point.features.devices.devicedetails

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// kinds 0 and 1 store the focus flag, other kinds store the entered text
class FocusStateUpdater(
  val target: MutableState<*>,
  val kind: Int
) : (Any?) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?) {
    val state = target as MutableState<Any?>
    when (kind) {
      // These kinds expect a FocusState argument; other kinds expect a String, and any other type
      // throws.
      0, 1 -> state.value = (p1 as FocusState).isFocused
      else -> state.value = p1 as String
    }
  }
}
