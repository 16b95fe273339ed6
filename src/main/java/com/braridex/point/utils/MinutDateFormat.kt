package com.braridex.point.utils

import android.content.Context
import android.text.format.DateFormat

/**
 * A date format skeleton (e.g. "EEEMMMd"); [simpleDateFormat] turns it into the user's locale's
 * best matching pattern.
 */
data class MinutDateFormat(val pattern: String) {
    companion object {
        val TIME_24H = MinutDateFormat("Hm")
        val TIME_12H = MinutDateFormat("hm")
        val DATE_WEEKDAY_SHORT = MinutDateFormat("EEEMMMd")

        /**
         * The time of day in the device's 12- or 24-hour setting.
         */
        fun from(context: Context): MinutDateFormat = if (DateFormat.is24HourFormat(context)) TIME_24H else TIME_12H
    }
}
