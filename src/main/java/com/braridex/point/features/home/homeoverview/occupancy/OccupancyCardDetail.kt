/*
 * Provides the three trailing layouts for the occupancy card: a timestamped bar of the reading
 * against capacity, a spinner with fixed text while devices are analyzed, and a crowd alert with a
 * fixed people icon. The two reading views format the reading's date through the supplied
 * timeFormatter. None of the three layouts holds state.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.MonitoringIcon
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.progressBar
import com.braridex.point.features.home.homeslist.MonitoringIconState
import com.braridex.point.managers.device.TimeValuePair

/**
 * Shows when the reading was taken and how full the home is relative to the given capacity.
 */
@Composable
fun OccupancyDetail(
    occupancy: TimeValuePair,
    capacity: Int?,
    timeFormatter: (Any) -> String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // timeFormatter receives the raw date, and its output fills the placeholder in the time-at
        // string.
        Text(
            stringResource(
                id = R.string.space__time_at,
                timeFormatter(occupancy.date)
            ),
            color = Colors.paletteY,
            style = TextStyles.bodyMedium
        )
        // A null or zero capacity shows an empty bar instead of dividing by it. Values above
        // capacity give progress over 1, for example 12 devices against 10 gives 1.2.
        val progress = when {
            capacity == null || capacity == 0 -> 0f
            else -> (occupancy.value / capacity).toFloat()
        }
        // Draws the fraction computed above at a height of 8dp, and how values over 1 are drawn is
        // left to progressBar.
        progressBar(progress, Colors.paletteW, height = 8.dp)
    }
}

/**
 * Placeholder shown while no reading exists yet, and its two lines are literal text rather than
 * string resources.
 */
@Composable
fun AnalyzingDevices() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SmallProgressIndicator(modifier = Modifier.size(24.dp))
        // A zero-height spacer still counts as a child under spacedBy(4.dp), so the gap between
        // spinner and title becomes 8dp instead of 4dp.
        Spacer(modifier = Modifier.height(0.dp))
        Text(
            text = "Analyzing nearby devices",
            color = Colors.captionText,
            style = TextStyles.titleLarge,
            textAlign = TextAlign.Center
        )
        Text(
            text = "This normally takes around 1 hour",
            color = Colors.captionText,
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Crowd alert view made of a fixed people icon, a title stamped with the reading's time and a
 * fixed message, and the reading's value itself is not shown.
 */
@Composable
fun OccupancyDetailWithIcon(
    occupancy: TimeValuePair,
    timeFormatter: (Any) -> String
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(80.dp)
        ) {
            // Icon, background and tint are constants here, independent of any reading.
            val state = MonitoringIconState(
                iconRes = R.drawable.device_people_card,
                backgroundColor = Colors.paletteUpperD,
                tintColor = Colors.paletteUpperE,
            )
            MonitoringIcon(
                80.dp,
                8.dp,
                state = state
            )
        }
        // Same zero-height spacer as above, which doubles the gap below the icon to 8dp.
        Spacer(modifier = Modifier.height(0.dp))
        Text(
            text = stringResource(
                id = R.string.crowd__occurred_title,
                timeFormatter(occupancy.date)
            ),
            color = Colors.checkboxBorder,
            style = TextStyles.titleLarge,
            textAlign = TextAlign.Center
        )
        // Doubles the gap between title and message to 8dp in the same way.
        Spacer(modifier = Modifier.height(0.dp))
        // No color is passed, so this message takes its color from the style or the surrounding
        // content color.
        Text(
            text = stringResource(id = R.string.crowd__occurred_message),
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
