/*
 * Draws a vertical line at a date's x position within dateRange, in the title text color with a
 * default LineStyle stroke, from the y of the value range minimum up to a fixed y.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.valueToY
import java.util.Date

class LinePathDrawer(val canvasSize: Size,
                     val dateRange: DateRange,
                     val valueRange: ValueRange,
                     val date: Date): (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val path = Path()
        val x = date.xValueOf(canvasSize, dateRange)
        val minY = valueRange.min.valueToY(canvasSize, valueRange)
        // Fixed in pixels rather than derived from valueRange, so the line's top stays put
        // whatever the range or canvas height.
        val maxY =
            20f
        path.moveTo(x, maxY)
        path.lineTo(x, minY)
        drawScope.drawPath(path, Colors.titleText, style = LineStyle().toStroke(Density(drawScope.density)))
    }
}
