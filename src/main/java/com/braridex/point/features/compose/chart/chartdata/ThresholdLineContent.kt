/*
 * Draws a horizontal threshold line across a chart, from a start time to the end of the given date
 * range. drawContent builds a path in pixels from the size and the date and value ranges it
 * receives, then strokes it on a full-size canvas. The content's own value range is only the
 * threshold.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.extensions.valueToY
import com.braridex.point.features.compose.chart.xValueOf
import java.util.Date

data class ThresholdLineContent(val threshold: Double,
                                val startTime: Date) : ChartContent {

    /**
     * Min and max are both the threshold, so this content adds just one value to a chart's range.
     */
    override val valueRange: ValueRange get() = ValueRange(threshold,
                                                          threshold)

    @Composable
    override fun drawContent(size: Size,
                             dateRange: DateRange,
                             valueRange: ValueRange) {
        val thresholdPath = Path().apply {
            // The y comes from the value range passed to drawContent, not from this content's own
            // zero-width range.
            val y = this@ThresholdLineContent.threshold.valueToY(size,
                                                             valueRange)
            moveTo(x = startTime.xValueOf(
                                size,
                                dateRange),
                   y = y)
            // The end point uses the same threshold, so both points share one y and the line stays
            // horizontal up to dateRange.endAt.
            lineTo(x = dateRange.endAt.xValueOf(
                                size,
                                dateRange),
                   y = threshold.valueToY(size,
                                      valueRange))
        }

        // The path is in the pixel units of size, so size must match this canvas's area. 1.dp is
        // turned into pixels inside the draw scope.
        androidx.compose.foundation.Canvas(modifier = Modifier.fillMaxSize()) { drawPath(thresholdPath,
                                                                                         Color.Black, style = Stroke(width = 1.dp.toPx())) }
    }

}
