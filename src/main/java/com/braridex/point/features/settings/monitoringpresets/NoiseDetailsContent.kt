/*
 * Lays out a preset's noise rows: indoor threshold, outdoor threshold, a duration dropdown and a
 * quiet hours time range, with dividers between them. Each row reads its current value from
 * screen.preset on every composition and shows an empty string when that value is null. Tap and
 * selection handlers are objects held in remember, keyed on the values they capture, so a handler
 * is rebuilt only when one of its keys changes. The duration dropdown and DurationSelectLambda
 * share the same options list, so labels and minute counts map both ways.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.utils.formatTimeOfDay
import kotlinx.coroutines.CoroutineScope

/** Noise threshold, duration and quiet hours rows. */
internal class NoiseDetailsContent(
    private val screen: PresetsNoiseDetailsScreen,
    private val presenter: FullscreenDialogPresenter,
    private val context: Context,
    private val scope: CoroutineScope,
    private val options: java.util.ArrayList<Pair<Int, String>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A threshold of 45 is shown as "45 dB"; a missing threshold object or value gives empty
        // trailing text.
        val indoorThreshold = screen.preset.indoorNoiseThreshold
        val thresholdTitle = stringResource(R.string.points_settings_noise_indoor_threshold_title)
        val indoorThresholdDb = indoorThreshold?.threshold
        val thresholdValue = if (indoorThresholdDb != null) "${indoorThresholdDb} dB" else ""
        // Keys cover every value the handler captures, so onTap stays the same object across
        // recompositions until one of them changes.
        val thresholdOnAction = remember(presenter, context, screen, scope) {
            ThresholdEditAction(presenter, context, screen, scope)
        }
        DetailedRow(
            title = thresholdTitle,
            trailingText = thresholdValue,
            isTrailingSpaceAllowed = true,
            onTap = thresholdOnAction,
        )
        Divider()
        // Outdoor row
        val outdoorTitle = stringResource(R.string.points_settings_noise_outdoor_threshold_title)
        val outdoorThresholdDb = screen.preset.outdoorNoiseThreshold?.threshold
        val outdoorValue = if (outdoorThresholdDb != null) "${outdoorThresholdDb} dB" else ""
        // This handler is not given the scope, so scope is not one of its keys.
        val outdoorOnAction = remember(presenter, context, screen) {
            PresetsActions(0, presenter, context, screen)
        }
        DetailedRow(
            title = outdoorTitle,
            trailingText = outdoorValue,
            isTrailingSpaceAllowed = true,
            onTap = outdoorOnAction,
        )
        Divider()
        // The dropdown shows only labels; the minute values stay in options for lookups in both
        // directions.
        val durationOptions = options.map { it.second }

        // Duration is stored in seconds but options are keyed by minutes: 300 becomes 5 and
        // selects the label paired with 5. Integer division drops the remainder, so 330 also gives
        // 5, and a minute count absent from options leaves the selection empty.
        val currentDurationSeconds = screen.preset.indoorNoiseThreshold?.durationSeconds
        val currentDurationLabel = if (currentDurationSeconds != null) {
            val minutes = currentDurationSeconds / 60
            options.firstOrNull { it.first == minutes }?.second ?: ""
        } else ""

        // Keyed on options and screen, the only values the lambda captures.
        val durationOnSelect = remember(options, screen) {
            DurationSelectLambda(options, screen)
        }

        TextValueRowWithDropDown(
            title = stringResource(R.string.points_settings_noise_threshold_duration_title),
            lstItems = durationOptions,
            selection = currentDurationLabel,
            onSelectionChange = durationOnSelect,
            false,
        )

        Divider()

        // Time range row. The time range is only shown while quiet hours are enabled; a badge appears
        // while they are disabled or have no time range.
        val isQuietHoursEnabled = screen.preset.indoorNoiseThreshold?.isQuietHoursEnabled == true
        // When quiet hours are off, the row shows no time even if start and end are stored.
        val timeRangeValue = if (isQuietHoursEnabled) {
            val startTimeOfDay = screen.preset.indoorNoiseThreshold?.quietHours?.startTimeOfDay
            val endTimeOfDay = screen.preset.indoorNoiseThreshold?.quietHours?.endTimeOfDay
            // Each end is formatted on its own, so a missing end does not hide the other.
            val formattedStartTime = startTimeOfDay?.let { formatTimeOfDay(LocalContext.current, it) }
            val formattedEndTime = endTimeOfDay?.let { formatTimeOfDay(LocalContext.current, it) }

            when {
                // Both ends give "start - end"; one end alone is shown by itself; neither gives an
                // empty string.
                formattedStartTime != null && formattedEndTime != null -> "$formattedStartTime - $formattedEndTime"
                formattedStartTime != null -> formattedStartTime
                formattedEndTime != null -> formattedEndTime
                else -> ""
            }
        } else {
            ""
        }

        // No badge only when quiet hours are on and some time is shown; otherwise the badge is
        // drawn, activated when enabled without times and inactive when disabled.
        val badgeComposableLambda: (@Composable () -> Unit)? = if (isQuietHoursEnabled && timeRangeValue.isNotEmpty()) {
            null
        } else {
            { QuietHoursBadgeComposable(isQuietHoursEnabled)() }
        }

        val showBadge = badgeComposableLambda != null
        DetailedRow(
            title = stringResource(R.string.points_settings_noise_threshold_time_title),
            leadingEffect = badgeComposableLambda,
            trailingText = timeRangeValue,
            isTrailingSpaceAllowed = true,
            onTap = remember(screen) {
                // Remembered per screen, so recompositions reuse one navigation action.
                PresetsNoiseDetailsNavigationAction(screen, 1)
            },
        )
    }
}
