/*
 * Shows a time-of-day picker in a dialog and writes the chosen hour and minute into a Date state
 * holder that the caller passes in. Content keeps a visibility flag and hands confirm and dismiss
 * handlers to ClockDial. ClockDial seeds the picker from the current selection or the present
 * moment and wraps it in TimePickerDialog. Both handlers close the dialog and then report the
 * selection through lifecycleOwner, but only confirm changes it. Once closed, Content draws
 * nothing while its remembered flag lives.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.braridex.point.features.reports

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import androidx.compose.material3.TimePickerState
import androidx.compose.ui.platform.LocalContext

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * selectedStartTime is read for the picker's starting value and overwritten on confirm, so the
 * caller sees the new Date in this state object as well as through lifecycleOwner.
 */
class TimeSelectionScreen (
    navigationStack: NavigationStack,
    organizationId: String,
    val selectedStartTime: MutableState<Date?>,
    val lifecycleOwner: (Date?) -> Unit,
) : Destination {
    @Composable
    fun ClockDial(onConfirm: (TimePickerState) -> Unit, onDismiss: () -> Unit) {
        // With no selection, the dial starts at the current hour and minute. Seconds of the seed
        // are ignored, since only HOUR_OF_DAY and MINUTE are read below.
        val initialTime = selectedStartTime.value ?: Calendar.getInstance().time
        val calendar = Calendar.getInstance()
        calendar.time = initialTime

        // The 12- or 24-hour layout follows the device's setting, not the date being edited.
        val timePickerState = rememberTimePickerState(
            initialHour = calendar.get(Calendar.HOUR_OF_DAY),
            initialMinute = calendar.get(Calendar.MINUTE),
            is24Hour = android.text.format.DateFormat.is24HourFormat(LocalContext.current)
        )

        // Keyed on both inputs, this wrapper is rebuilt only when the confirm handler or the
        // picker state changes. The dialog's confirm lambda therefore keeps calling one stable
        // object across recompositions.
        val onConfirmCallback = remember(onConfirm, timePickerState) {
            TimePickerStateCallback(
                onConfirm,
                timePickerState,
                0
            )
        }

        // The TimePicker is styled by copying the default colors and replacing the dial, selector,
        // period and time-field colors with the app palette.
        TimePickerDialog(
            onDismiss = onDismiss,
            onConfirm = { onConfirmCallback.invoke() },
            content = {
                TimePicker(
                    state = timePickerState,
                    colors = TimePickerDefaults.colors().copy(
                        clockDialColor = Colors.selectedBackground,
                        clockDialSelectedContentColor = Colors.white,
                        clockDialUnselectedContentColor = Colors.selectedBackground,
                        selectorColor = Colors.selectedBorder,
                        containerColor = Colors.backgroundCard,
                        periodSelectorBorderColor = Colors.disabledText,
                        periodSelectorSelectedContainerColor = Colors.paletteL,
                        periodSelectorUnselectedContainerColor = Colors.selectedBackground,
                        periodSelectorSelectedContentColor = Colors.disabledText,
                        periodSelectorUnselectedContentColor = Colors.textPrimary,
                        timeSelectorSelectedContainerColor = Colors.paletteL,
                        timeSelectorUnselectedContainerColor = Colors.selectedBackground,
                        timeSelectorSelectedContentColor = Colors.disabledText,
                        timeSelectorUnselectedContentColor = Colors.textPrimary,
                    )
                )
            }
        )
    }

    @Composable
    override fun Content() {
        val showDialog = remember {
            mutableStateOf(true)
        }
        // After confirm or dismiss sets the flag to false, this early return leaves the screen
        // empty, and nothing here sets it back to true.
        if (!showDialog.value) {
            return
        }
        // Keyed on this screen instance, the handler is created once per screen rather than on
        // every recomposition.
        val onTimeConfirm = remember(this@TimeSelectionScreen) {
            { state: TimePickerState ->
                // The picked hour and minute replace the time of day of the current selection
                // (today when there is none), in the device's time zone; then the dialog closes
                // and the caller gets the new time.
                val calendar = Calendar.getInstance()
                calendar.time = selectedStartTime.value ?: Date()
                calendar.set(Calendar.HOUR_OF_DAY, state.hour)
                calendar.set(Calendar.MINUTE, state.minute)
                // Clearing seconds and milliseconds makes the result exact to the minute. For
                // example, a selection at 09:41:27.500 with 14:05 picked becomes 14:05:00.000 on
                // the same day.
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                selectedStartTime.value = calendar.time
                showDialog.value = false
                lifecycleOwner(selectedStartTime.value)
            }
        }
        // Dismissing leaves the selection unchanged, even when it is null, but still reports it so
        // the caller learns the dialog closed.
        val onTimeDismiss = remember(this@TimeSelectionScreen) {
            {
                showDialog.value = false
                lifecycleOwner(selectedStartTime.value)
            }
        }

        ClockDial(onTimeConfirm, onTimeDismiss)
    }

    /**
     * A two-button dialog shell. Both buttons take fixed content from
     * TimeSelectionScreenSingletons, and the picker goes in the text slot.
     */
    @Composable
    fun TimePickerDialog(
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        content: @Composable () -> Unit
    ) {
        // Tapping outside the dialog or pressing back calls onDismiss, the same as the dismiss
        // button, so every exit other than confirm ends the same way.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(
                    onClick = onConfirm,
                    content = TimeSelectionScreenSingletons.timeSelectionFirstLambda
                )
            },
            dismissButton = {
                Button(
                    onClick = onDismiss,
                    content = TimeSelectionScreenSingletons.timeSelectionSecondLambda
                )
            },
            text = { content() },
            containerColor = Colors.backgroundCard
        )
    }
}
