package com.braridex.point.features.home.scheduledalarm

import android.content.DialogInterface

/**
 * The day selection is kept as one Boolean per weekday in an array.
 */
class WeekdayChoiceListener(private val values: BooleanArray) : DialogInterface.OnMultiChoiceClickListener {
    /**
     * which is the row index in the weekday list, so the array must have one entry per shown day.
     */
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        values[which] = isChecked
    }
}
