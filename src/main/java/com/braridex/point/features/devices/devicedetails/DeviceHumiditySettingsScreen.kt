/*
 * Renders a labelled humidity row whose text field edits a threshold stored in state owned by the
 * caller. HumiditySettingsScreen places the title beside a HumidityValueField. The field shows the
 * number followed by the metric suffix, writes each edit back to lowerThreshold as an integer, and
 * reports its focus through hasChangedLimit. Both MutableState objects are shared with the caller,
 * which reads them to get the typed value and to learn whether the field is focused.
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
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun HumiditySettingsScreen(
    humidityTitle: String,
    humidityUpperThreshold: Int,
    humidityLowerThreshold: MutableState<Int?>,
    metricName: String,
    hasChangedLimit: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = humidityTitle,
            style = TextStyles.bodyLarge
        )
        // humidityUpperThreshold is only the value shown while the lower-threshold state is null.
        // All edits are written into humidityLowerThreshold.
        HumidityValueField(
            humidityThreshold = humidityUpperThreshold,
            lowerThreshold = humidityLowerThreshold,
            metricName = metricName,
            hasChangedLimit = hasChangedLimit
        )
    }
}

/**
 * Displays a single editable text field for changing humidity thresholds
 */
@Composable
fun HumidityValueField(
    humidityThreshold: Int,
    lowerThreshold: MutableState<Int?>,
    metricName: String,
    hasChangedLimit: MutableState<Boolean>
) {
    // For example, with lowerThreshold null, a threshold of 60 and metric "%", the field shows
    // "60%". Once lowerThreshold holds 55, it shows "55%".
    val value = lowerThreshold.value?.let { "$it$metricName" } ?: "$humidityThreshold$metricName"
    // The keys are the MutableState object itself, not its value. Typing changes
    // lowerThreshold.value without resetting the text, while a new state object, metric or
    // threshold starts the text over.
    val text = remember(lowerThreshold, metricName, humidityThreshold) { mutableStateOf(value) }
    val onValueChange = remember(lowerThreshold, metricName, text) {
        { newValue : String ->
            text.value = newValue
            // removeSuffix strips the metric only at the end. "55%" stores 55, while "5a%" or an
            // empty field stores null, and the text state still keeps exactly what was typed.
            lowerThreshold.value = newValue.removeSuffix(metricName).toIntOrNull()
        }
    }

    // hasChangedLimit becomes true when the field gains focus and false when it loses focus,
    // whether or not the value was edited.
    val onFocusChange = remember(hasChangedLimit) {
        { focusState: FocusState ->
            hasChangedLimit.value = focusState.isFocused
        }
    }

    // The background and both indicator colours are Unspecified, so no fill or underline colour is
    // set. The number appears as right-aligned text in the checkbox-border colour.
    TextField(
        value = text.value,
        onValueChange = onValueChange,
        modifier = Modifier
            .focusable()
            .onFocusChanged(onFocusChange),
        textStyle = TextStyles.titleLarge.copy(color = Colors.checkboxBorder).copy(textAlign = TextAlign.End),
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            textColor = Colors.checkboxBorder,
            backgroundColor = Color.Unspecified,
            cursorColor = Colors.checkboxBorder,
            focusedIndicatorColor = Color.Unspecified,
            unfocusedIndicatorColor = Color.Unspecified,
        )
    )
}
