/*
 * Converts between HH:mm text and quarter-hour indexes counted from midnight, and formats HH:mm
 * text in the default locale's short time style.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

import java.text.DateFormat
import java.text.SimpleDateFormat

fun String.toQuarterHourIndex(): Int {
  val hours = split(":").first().toInt()
  val minutes = split(":").last().toInt()
  // Minutes are truncated to the quarter: 07:20 gives 28 + 1 = 29.
  return hours * 4 + minutes / 15
}

fun formatQuarterHourIndex(quarterHourIndex: Int): String {
  // Indexes wrap every 96, so 100 formats as 01:00.
  val minutes = quarterHourIndex % 96 * 15
  return "%02d".format(minutes / 60) + ":" + "%02d".format(minutes % 60)
}

fun String.toLocalTimeString(): String? = try {
  SimpleDateFormat("HH:mm").parse(this)
      ?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
} catch (e: Throwable) {
  null
}
