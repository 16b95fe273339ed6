/*
 * Converts night light times between "HH:mm" text and quarter-hour slot indexes, and formats a
 * time for display in the locale's short style.
 */
@file:JvmName("DeviceNightLightTimeIntervalDialogKt")

package com.braridex.point.features.devices.devicedetails

import java.text.DateFormat
import java.text.SimpleDateFormat

// Maps "HH:mm" to a 15 minute slot of the day
fun parseTimeToIndex(time: String): Int {
  // For example, "07:45" gives 7*4 + 45/15 = 31; minutes that fall between quarters round down, so
  // "07:50" also gives 31.
  return time.split(":").first().toInt() * 4 + (time.split(":").last().toInt() / 15)
}

fun formatIndexToTime(index: Int): String {
  val totalMinutes = index * 15
  val hours = totalMinutes / 60
  val minutes = totalMinutes % 60
  return String.format("%02d", hours) + ":" + String.format("%02d", minutes)
}

fun formatTimeForDisplay(time: String): String? {
  // A time that SimpleDateFormat cannot parse yields null instead of throwing.
  return runCatching {
    val date = SimpleDateFormat("HH:mm").parse(time)
    date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
  }.getOrNull()
}
