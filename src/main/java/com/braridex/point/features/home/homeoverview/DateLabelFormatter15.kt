package com.braridex.point.features.home.homeoverview

import java.text.SimpleDateFormat
import java.util.Date

/** Formats a date with the given format. */
internal class DateLabelFormatter6(private val format: SimpleDateFormat) : (Date) -> String {
    /**
     * SimpleDateFormat keeps mutable state, so one instance must not be used from several threads
     * at once.
     */
    override fun invoke(timestamp: Date): String = format.format(timestamp)
}
