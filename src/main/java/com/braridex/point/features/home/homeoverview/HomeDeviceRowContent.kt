/*
 * Builds the status line of a device row as a single Row whose content depends on whether the
 * device is flagged offline. When it is offline, the row shows one pill-shaped label saying how
 * long ago the device was last heard from. Otherwise it shows a last-heard caption on the left and
 * a next-heartbeat caption pushed to the right. All age checks compare against the currentDate
 * argument instead of reading the clock, and times and day counts are formatted through the
 * supplied calendar and context resources.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.MinutDateFormat
import com.braridex.point.utils.simpleDateFormat
import com.braridex.point.utils.daysSince
import com.braridex.point.utils.secondsSince
import java.util.Calendar
import java.util.Date
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

/**
 * The reference time, calendar and Context all come from the caller, so rows given the same
 * currentDate classify the same lastHeardFromAt identically.
 */
@Composable
internal fun HomeDeviceRowContent(
    currentDate: Date,
    device: Device,
    calendar: Calendar,
    context: Context,
) {
    // fillMaxWidth gives the weighted Spacers below room to grow, which is what pins the
    // next-heartbeat text to the right edge.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // offline is compared with true, so a null flag is handled the same as false and takes the
        // online branch.
        if (device.offline == true) {
            // Offline: show how long ago the device was last heard from
            val labelString = device.lastHeardFromAt
                ?.let { lastHeardFromAt ->
                    when {
                        // The thresholds use the raw millisecond difference. A lastHeardFromAt in
                        // the future gives a negative difference and also lands here as a few
                        // moments ago.
                        currentDate.time - lastHeardFromAt.time < 1.minutes.inWholeMilliseconds -> with(
                            context
                        ) { resources.getString(R.string.last_heard_from_a_few_moments_ago) }
                        currentDate.time - lastHeardFromAt.time < 1.hours.inWholeMilliseconds -> with(
                            context
                        ) {
                            // This case covers 60,000 ms up to just under an hour. secondsSince is
                            // divided by 60 and formatted with %.0f, which rounds to whole minutes
                            // in the default locale, so 200 seconds gives 3.33 and shows 3.
                            resources.getString(
                                R.string.last_heard_from_xm_ago,
                                String.format("%.0f", currentDate.secondsSince(lastHeardFromAt) / 60),
                            )
                        }
                        // From one hour up to 86,400,000 ms, the label shows the clock time of the
                        // last contact from the calendar's formatter rather than a duration.
                        currentDate.time - lastHeardFromAt.time < 1.days.inWholeMilliseconds -> with(
                            context
                        ) {
                            resources.getString(
                                R.string.offline_devices_last_heard_a_time_format,
                                calendar.simpleDateFormat(
                                    MinutDateFormat.from(context)
                                ).format(lastHeardFromAt),
                            )
                        }
                        else -> {
                            // At a day or more, the count comes from calendar.daysSince, not from
                            // the millisecond difference used by the thresholds above.
                            val n = calendar.daysSince(lastHeardFromAt)
                            with(context) {
                                // n is passed twice: the first selects the plural form and the
                                // second fills the number into the string.
                                resources.getQuantityString(
                                    R.plurals.last_heard_from_xd_ago,
                                    n,
                                    n,
                                )
                            }
                        }
                    }
                }.orEmpty()

            // If lastHeardFromAt is null, the label is the empty string from orEmpty, and this
            // Text is still drawn with its background and padding.
            Text(
                text = labelString,
                modifier = Modifier
                    .background(Colors.paletteUpperD, RoundedCornerShape(50))
                    .padding(horizontal = 8.dp, vertical = 1.dp),
                style = TextStyles.labelMedium.copy(
                    color = Colors.paletteUpperE,
                ),
            )

            // The weighted Spacer takes the remaining width, keeping the pill at the start of the
            // row.
            Spacer(modifier = Modifier.weight(1F))
        } else {
            // Online: last heard from and next heartbeat
            device.lastHeardFromAt
                ?.let { lastHeardFromAt ->
                    when {
                        // The online branch has only two cases: under a day it shows a clock time,
                        // and at a day or more a plural day count. There is no minute-based
                        // wording here.
                        currentDate.time - lastHeardFromAt.time < 1.days.inWholeMilliseconds -> with(
                            context
                        ) {
                            resources.getString(R.string.last_heard_from) + " " + calendar.simpleDateFormat(
                                MinutDateFormat.from(context),
                            )
                                .format(lastHeardFromAt)
                        }
                        else -> {
                            // This uses a different plural resource from the offline branch,
                            // last_heard_xd_ago, so the two branches can word the day count
                            // differently.
                            val n = calendar.daysSince(lastHeardFromAt)
                            with(context) {
                                resources.getQuantityString(
                                    R.plurals.last_heard_xd_ago,
                                    n,
                                    n,
                                )
                            }

                        }
                    }
                }.orEmpty()
                .let { labelString ->
                    Text(
                        text = labelString,
                        color = Colors.captionText,
                        style = TextStyles.bodyMedium,
                    )
                }

            // Placed between the two captions, this Spacer takes all free width so the
            // next-heartbeat caption ends at the right edge.
            Spacer(modifier = Modifier.weight(1F))

            // A null nextHeartbeatAt becomes an empty Text rather than being skipped, so the
            // layout keeps the same elements either way.
            device.nextHeartbeatAt
                ?.let { nextHeartbeatAt ->
                    with(context) {
                        // nextHeartbeatAt is formatted with the same calendar formatter as the
                        // last-heard time, with no check of how far away it is.
                        resources.getString(R.string.next_heartbeat) + " " + calendar.simpleDateFormat(
                            MinutDateFormat.from(context),
                        )
                            .format(nextHeartbeatAt)
                    }
                }.orEmpty()
                .let { labelString ->
                    Text(
                        text = labelString,
                        color = Colors.captionText,
                        style = TextStyles.bodyMedium,
                    )
                }
        }
    }
}
