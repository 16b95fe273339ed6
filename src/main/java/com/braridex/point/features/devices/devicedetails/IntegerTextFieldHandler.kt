package com.braridex.point.features.devices.devicedetails

import androidx.compose.runtime.MutableState

// Every kind parses the entered text without its unit suffix
class IntegerTextFieldHandler(
  val target: MutableState<Int?>,
  val unit: String,
  val kind: Int
) : (String) -> Unit {

  override fun invoke(input: String) {
    // Unparsable text stores null rather than keeping the previous number.
    val stripped = input.removeSuffix(unit)
    target.value = stripped.toIntOrNull()
  }
}
