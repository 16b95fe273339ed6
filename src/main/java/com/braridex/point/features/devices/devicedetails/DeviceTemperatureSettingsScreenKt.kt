/*
 * Draws a labelled temperature entry row whose text field edits an Int held in a caller-owned
 * MutableState. The field appends the unit to the text it shows and strips the unit again before
 * parsing. Focus changes are copied into a second caller-owned state so the caller can react to
 * them.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun TemperatureSettingsRow(
  title: String,
  startValue: Int,
  value: MutableState<Int?>,
  unit: String,
  hasFocusState: MutableState<Boolean>,
) {
  // SpaceBetween puts the title at the start of the full-width row and the field at its end.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = title,
      style = TextStyles.bodyLarge,
    )
    TemperatureTextField(
      temperature = startValue,
      value = value,
      unit = unit,
      hasFocusState = hasFocusState,
    )
  }
}

@Composable
fun TemperatureTextField(
  temperature: Int,
  value: MutableState<Int?>,
  unit: String,
  hasFocusState: MutableState<Boolean>,
) {
  // A null value falls back to the start temperature until the user types; an empty entry or a lone
  // minus sign is kept as typed.
  val partialText = remember(unit) { mutableStateOf<String?>(null) }
  // partialText is rebuilt when unit changes. For unit "°" and start 20: clearing the field shows
  // "°" rather than "20°", and typing "-" shows "-°". Text that is neither a number nor a partial
  // entry, such as "2a", sets value to null, and the field falls back to "20°".
  TextField(
    value = "${value.value ?: partialText.value ?: temperature}$unit",
    onValueChange = { newValue ->
      val raw = newValue.removeSuffix(unit)
      value.value = raw.toIntOrNull()
      partialText.value = raw.takeIf { it.isEmpty() || it == "-" }
    },
    modifier = Modifier.focusable().onFocusChanged { hasFocusState.value = it.isFocused },
    textStyle = TextStyles.titleMedium.copy(color = Colors.checkedBackground).copy(textAlign = TextAlign.End),
    singleLine = true,
    colors = TextFieldDefaults.textFieldColors(
      textColor = Colors.checkedBackground,
      backgroundColor = Color.Transparent,
      cursorColor = Colors.checkedBackground,
      focusedIndicatorColor = Color.Transparent,
      unfocusedIndicatorColor = Color.Transparent,
    ),
  )
}
