/*
 * Draws a gray 1dp line that follows the threshold NoiseThreshold.getThresholdForTime gives at
 * each step of resolution seconds across the chart, so it steps between the normal and quiet-hours
 * levels. It can also overlay a text label just above the line's start. The path is built during
 * composition, then stroked by a full-size Canvas inside a Box that stacks the optional label over
 * it. The normal and quiet values serve only to set the chart's value range.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.NoiseThreshold
import com.braridex.point.datamodels.getThresholdForTime
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.plusSeconds
import com.braridex.point.features.compose.chart.xValueOf
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.chart.extensions.valueToY
import com.braridex.point.utils.SensorType
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

data class QuietHoursThresholdLineContent(
    val threshold: NoiseThreshold?,
    val startTime: Date,
    val resolution: Double,
    val calendar: Calendar,
    val shouldShowDescription: Boolean,
) : ChartContent {
    /**
     * A null threshold, or a null quiet-hours entry, counts as 0.0 here, so the value range can
     * stretch down to zero.
     */
    private val normalValue = threshold?.threshold?.toDouble() ?: 0.0
    private val quietValue = threshold?.quietHours?.threshold?.toDouble() ?: 0.0
    override val valueRange: ValueRange
        get() = ValueRange(min(normalValue, quietValue), max(normalValue, quietValue))

    @Composable
    override fun drawContent(size: Size, dateRange: DateRange, valueRange: ValueRange) {
        val path = Path()
        // The label uses the threshold at startTime, so it shows whichever level applies at the
        // chart start.
        val startValue = threshold?.getThresholdForTime(startTime, calendar)?.toDouble()
        // With no threshold the start point falls to y 0f, and the loop below adds no segments.
        path.moveTo(startTime.xValueOf(size, dateRange), startValue?.valueToY(size, valueRange) ?: 0f)
        var currentAt = startTime
        // Time advances before each point is added, so the first segment ends one step after
        // startTime. The last point may lie up to one step past dateRange.endAt.
        while (currentAt <= dateRange.endAt) {
            currentAt = currentAt.plusSeconds(resolution)
            threshold?.let {
                path.lineTo(
                    currentAt.xValueOf(size, dateRange),
                    it.getThresholdForTime(currentAt, calendar).toDouble().valueToY(size, valueRange)
                )
            }
        }
        Box {
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = remember<DrawScope.() -> Unit>(path) {
                    {
                        drawPath(path = path, color = Color.Gray, style = Stroke(width = 1.dp.toPx()))
                    }
                }
            )

            // draw description of line
            if (shouldShowDescription) {
                // The minutes passed to the string resource are durationSeconds divided by 60 with
                // integer division, so 3600 gives "60" and 90 gives "1". A null threshold gives
                // "0".
                val description = "${SensorType.SOUND.formatValue(startValue ?: 0.0)}, ${
                    stringResource(
                        id = R.string.quiet_hours_start_end_hours,
                        "${(threshold?.durationSeconds ?: 1) / 60}"
                    )
                }"
                val textMeasurer = rememberTextMeasurer()
                val layoutResult = textMeasurer.measure(
                    text = AnnotatedString(description),
                    style = TextStyles.bodyMedium,
                )
                // Subtracting the measured text height from the line's y puts the text's bottom on
                // the line. For a line at 100px and text 20px tall, the label's top sits at 80px,
                // and both values are converted to dp.
                val ditVerticalOffset =
                    (startValue ?: 0.0).valueToY(size, valueRange).pxToDp() - layoutResult.size.height.toFloat().pxToDp()
                Text(
                    text = description,
                    style = TextStyles.bodyMedium,
                    color = Colors.textSecondary,
                    modifier = Modifier.offset(y = ditVerticalOffset)
                )
            }
        }
    }
}
