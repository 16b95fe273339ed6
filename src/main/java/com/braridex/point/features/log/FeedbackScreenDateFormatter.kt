/*
 * Wraps a SimpleDateFormat as a Date-to-String function for callers that expect a Function1.
 */
package com.braridex.point.features.log

import java.text.SimpleDateFormat
import java.util.Date

// Bound reference to SimpleDateFormat.format.
internal class FeedbackScreenDateFormatter(private val receiver: SimpleDateFormat) : Function1<Date, String> {
    override operator fun invoke(date: Date): String = receiver.format(date)
}
