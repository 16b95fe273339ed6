/*
 * Draws a bar chart from dated points. Each bar starts at its point's date, is resolution seconds
 * times barWidthFactor wide, and runs from the value's y down to the canvas bottom. drawContent
 * puts every bar in one path, while drawHighlight draws only the bar that pointAt finds for a
 * date; each hands its path to a remembered BarPathDrawer in its own DrawMode. pointAt also feeds
 * nearestDate, and valueRange gives a range whose lower bound is never above zero.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.Highlightable
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.extensions.valueToY
import com.braridex.point.features.compose.chart.plusSeconds
import com.braridex.point.features.compose.chart.xValueOf
import drawing.BarPathDrawer
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

data class BarChartContent(val values: List<ChartDataPoint>,
                           val resolution: Double,
                           val barColor: Color,
                           val barStrokeColor: Color?,
                           val highlightColor: Color,
                           val barWidthFactor: Double = 0.95): ChartContent, Highlightable {

    /**
     * Relies on values being sorted by date, since takeWhile stops at the first later point.
     * Returns the last point not after the date, if the date lies within resolution seconds of it:
     * with resolution 3600, a point at 10:00 matches 10:30 but not 11:30.
     */
    override fun pointAt(highlightedDate: Date): ChartDataPoint? {
        val filteredValues = values.takeWhile { it.date <= highlightedDate }
        val latestValidPoint = filteredValues.lastOrNull() ?: return null
        val bound = latestValidPoint.date.plusSeconds(resolution)
        if (highlightedDate > bound) {
            return null
        } else {
            return latestValidPoint
        }
    }

    /**
     * Gives the midpoint of the full resolution interval of the bar under the date, so a bar at
     * 10:00 with resolution 3600 gives 10:30; gives null when no bar is there.
     */
    override fun nearestDate(highlightedDate: Date): Date? {
        val highlightedPoint = pointAt(highlightedDate)
        if (highlightedPoint?.date != null) {
            return highlightedPoint.date.plusSeconds(resolution / 2)
        } else {
            return null
        }
    }

    @Composable
    override fun drawHighlight(
        highlightedDate: Date,
        canvasSize: Size,
        dateRange: DateRange,
        valueRange: ValueRange) {
        val highlightedPoint = pointAt(highlightedDate)
        if (highlightedPoint == null) {
            return
        }
        val path = Path()
        val left = highlightedPoint.date.xValueOf(canvasSize, dateRange)
        val top = highlightedPoint.value.valueToY(canvasSize, valueRange)
        // Uses barWidthFactor, so the highlight matches the bars.
        val width = highlightedPoint.date.plusSeconds(resolution * barWidthFactor).xValueOf(canvasSize, dateRange) - left
        val bottom = canvasSize.height
        // Clamped at zero, so a value whose y falls below the canvas bottom yields an empty rect
        // rather than a negative height.
        val height = max(0f, bottom - top)

        path.addRect(Rect(offset = Offset(x = left, y = top),
            size = Size(width = width, height = height)))

        // Keyed on the path and this content, so the drawer is rebuilt whenever either compares
        // unequal to the previous key.
        val state = remember(path, this@BarChartContent) {
            BarPathDrawer(path, this@BarChartContent, BarPathDrawer.DrawMode.highlight)
        }
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = state)
    }

    override val valueRange: ValueRange? get() {
        // Null when values is empty, which both lookups detect.
        val minValue = values.minByOrNull { it.value } ?: return null
        val maxValue = values.maxByOrNull { it.value } ?: return null
        // The lower bound is at most zero, so values 10 to 40 get a lower bound of 0, while values
        // -20 to -5 keep -20.
        val expandedMinValue = min(0.0, minValue.value)
        // Adds 5% headroom above the largest value; e.g. a maximum of 40 gives an upper limit of
        // 42. A negative maximum is raised as well.
        val expandedMaxValue = maxValue.value + 0.05 * abs(maxValue.value)
        return ValueRange(min = expandedMinValue, max = expandedMaxValue)
    }

    @Composable
    override fun drawContent(canvasSize: Size, dateRange: DateRange, valueRange: ValueRange) {
        val path = Path()
        // All bars go into a single path, so the whole series is drawn by one Canvas call in full
        // mode.
        values.forEach {
            val left = it.date.xValueOf(canvasSize, dateRange)
            val top = it.value.valueToY(canvasSize, valueRange)
            val width = it.date.plusSeconds(resolution * barWidthFactor).xValueOf(canvasSize, dateRange) - left
            val bottom = canvasSize.height
            val height = max(0f, bottom - top)
            path.addRect(Rect(offset = Offset(x = left, y = top),
                size = Size(width = width, height = height)))
        }

        val state = remember(path, this@BarChartContent) {
            BarPathDrawer(path, this@BarChartContent, BarPathDrawer.DrawMode.full)
        }
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = state)
    }
}
