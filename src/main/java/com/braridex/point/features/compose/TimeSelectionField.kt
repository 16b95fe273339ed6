/*
 * Bridges Compose state and the platform TimePickerDialog. Composing while isVisible is true opens
 * the dialog, and the dialog's dismissal writes false back, which makes the composable return
 * early.
 */
package com.braridex.point.features.compose

import android.app.TimePickerDialog
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import java.util.Calendar
import java.util.Date

/**
 * While [isVisible] is true, shows the platform time picker set to [time] (now when null); a picked time (on the
 * same day as [time]) goes to [onTimeSelected], and closing the picker sets [isVisible] to false.
 */
@Composable
fun TimeSelectionField(isVisible: MutableState<Boolean>, time: Date?, onTimeSelected: (Date) -> Unit) {
    if (!isVisible.value) return
    val context = LocalContext.current
    // Keyed on time: a new time disposes the open dialog and shows a fresh one, and leaving the
    // composition also dismisses it.
    DisposableEffect(time) {
        // Only hour and minute are overwritten, so the date and seconds carry over: 14:05:30
        // picked as 9:15 gives 09:15:30 on the same day.
        val calendar = Calendar.getInstance().apply { time?.let { this.time = it } }
        val dialog = TimePickerDialog(
            context,
            { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                onTimeSelected(calendar.time)
            },
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(context)
        )
        // The listener clears isVisible whether the user picks or cancels, since the dialog also
        // dismisses itself after a pick.
        dialog.setOnDismissListener { isVisible.value = false }
        dialog.show()
        onDispose { dialog.dismiss() }
    }
}
