@file:JvmName("TimePickerExtensionsKt")
package com.braridex.point.utils

import android.content.res.Resources
import android.os.Build
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.annotation.RequiresApi
import java.text.DecimalFormat
import java.text.Format

/**
 * Set the minute picker of a time picker widget to change in the given increment.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun TimePicker.setMinuteIncrement(increment: Int) {
    val format: Format = DecimalFormat("00")
    val displayedValues = ArrayList<String>()
    // The increment must be non-zero, or this divides by zero. With 15 the labels are 00, 15, 30,
    // 45. With 7 they stop at 49, because 60/7 = 8 steps.
    for (i in 0 until 60 / increment) {
        displayedValues.add(format.format(i * increment))
    }

    // If no minute picker is found, the function returns without changing anything.
    with(findMinutePicker() ?: return) {
        minValue = 0
        // The picker's value becomes an index into the labels, not the minute itself. With
        // increment 15, index 3 means minute 45.
        maxValue = displayedValues.size - 1
        this.displayedValues = displayedValues.toTypedArray()
    }
}

/**
 * Returns the minute picker widget for the time picker.
 * Returns null if nothing found.
 */
fun TimePicker.findMinutePicker(): NumberPicker? {
    // Looks up the platform's internal "minute" view id; if the current picker layout lacks it,
    // the result is null.
    val minutePickerId = Resources.getSystem().getIdentifier("minute", "id", "android")

    return findViewById(minutePickerId)
}
