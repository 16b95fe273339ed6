/*
 * Draws a gray 1dp step line across the chart's date range: it sits at quietHoursValue during each
 * daily quiet-hours window and at normalHoursValue between windows. The hour and minute of both
 * window bounds are parsed from "H:M" strings. calendar.nextTimeOfDay then walks alternately to
 * each window end and the next start, adding a horizontal and a vertical path segment at every
 * switch. The finished Path is stroked on a full-size Canvas.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.nextTimeOfDay
import com.braridex.point.features.compose.chart.startOfDay
import com.braridex.point.features.compose.chart.xValueOf
import com.braridex.point.features.compose.chart.extensions.valueToY
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

data class OldQuietHoursThresholdLineContent(
    val normalHoursValue: Double,
    val quietHoursValue: Double,
    val quietHoursStart: String,
    val quietHoursEnd: String,
    val startAt: Date,
    val calendar: Calendar,
) : ChartContent {
    /**
     * The chart's value range spans both levels in either order, so both lines stay in view.
     */
    override val valueRange: ValueRange
        get() = ValueRange(min(normalHoursValue, quietHoursValue), max(normalHoursValue, quietHoursValue))

    @Composable
    override fun drawContent(size: Size, dateRange: DateRange, valueRange: ValueRange) {
        val path = Path()
        val startOfDay = calendar.startOfDay(startAt)
        // split always yields at least one part, so a null can only come from toIntOrNull. Any
        // bound that is not an integer returns before the Canvas is composed, and nothing is
        // drawn. For "22:30" the hour is 22 and the minute 30.
        val quietStart = quietHoursStart.split(":").firstOrNull()?.toIntOrNull() ?: return
        val quietStartMinute = quietHoursStart.split(":").lastOrNull()?.toIntOrNull() ?: return
        val quietEnd = quietHoursEnd.split(":").firstOrNull()?.toIntOrNull() ?: return
        val quietEndMinute = quietHoursEnd.split(":").lastOrNull()?.toIntOrNull() ?: return
        // The path starts at the first quiet start computed from midnight of startAt, not at the
        // chart's left edge.
        var current = calendar.nextTimeOfDay(quietStart, quietStartMinute, startOfDay)
        path.moveTo(current.xValueOf(size, dateRange), quietHoursValue.valueToY(size, valueRange))
        // Quiet hours are drawn at quietHoursValue, the time in between at normalHoursValue
        while (current <= dateRange.endAt) {
            // Each pass draws one quiet window, then the normal stretch after it, and ends back at
            // the quiet level. The check runs before each pass, so the last pass may extend past
            // dateRange.endAt.
            val end = calendar.nextTimeOfDay(quietEnd, quietEndMinute, current)
            path.lineTo(end.xValueOf(size, dateRange), quietHoursValue.valueToY(size, valueRange))
            path.lineTo(end.xValueOf(size, dateRange), normalHoursValue.valueToY(size, valueRange))
            current = calendar.nextTimeOfDay(quietStart, quietStartMinute, end)
            path.lineTo(current.xValueOf(size, dateRange), normalHoursValue.valueToY(size, valueRange))
            path.lineTo(current.xValueOf(size, dateRange), quietHoursValue.valueToY(size, valueRange))
        }
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = remember<DrawScope.() -> Unit>(path) {
                {
                    drawPath(path = path, color = Color.Gray, style = Stroke(width = 1.dp.toPx()))
                }
            }
        )
    }
}
