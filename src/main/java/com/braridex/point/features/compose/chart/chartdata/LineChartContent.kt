/*
 * Draws one or more point lists as a line chart with a shaded band between each point's min and
 * max bounds, and highlights the point nearest a date. valueRange gives the chart its scale, while
 * drawContent and drawHighlight turn dates and values into pixels with xValueOf and valueToY
 * against the ranges passed in. Every x position comes from resolvedDate, so highlight lookups
 * through pointAt and nearestDate line up with drawn vertices.
 */
package com.braridex.point.features.compose.chart.chartdata

import android.content.res.Resources
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.Highlightable
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.toPathEffect
import com.braridex.point.features.compose.chart.extensions.valueToY
import com.braridex.point.features.compose.chart.plus
import com.braridex.point.features.compose.chart.xValueOf
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Each inner list is its own segment, but pointAt scans the flattened list, so points must ascend
 * by date across all segments.
 */
public data class LineChartContent(
    private val values: ArrayList<List<ChartDataPoint>>,
    private val resolution: Double,
    private val lineColor: Color,
    private val lineStyle: LineStyle,
    private val minMaxAreaColor: Color,
) : ChartContent, Highlightable {

    // Range over all values and their min/max bounds, padded by 5% of its span on each side.
    override val valueRange: ValueRange?
        get() = values
            .flatten()
            .fold(null as ValueRange?) { acc: ValueRange?, it: ChartDataPoint ->
                val min = min(acc?.min ?: it.value, it.minValue ?: it.value)
                // The first point seeds the range from its own value and bounds; each later point
                // only widens it, using minValue and maxValue when present and value otherwise.
                val max = max(acc?.max ?: it.value, it.maxValue ?: it.value)
                // Example: 10 with min 8 and 30 with max 32 fold to 8..32, and the 24 span pads
                // 1.2 per side to 6.8..33.2; a flat 5..5 stays unpadded and an empty list gives
                // null.
                ValueRange(min, max)
            }?.let { valueRange ->
                if (valueRange.span() <= 0) valueRange
                else ValueRange(
                    valueRange.min - 0.05 * valueRange.span(),
                    valueRange.max + 0.05 * valueRange.span(),
                )
            }

    @Composable
    public override fun drawContent(canvasSize: Size, dateRange: DateRange, valueRange: ValueRange) {

        val linePath = Path()
        val areaPath = Path()
        values.forEach { subValues ->
            if (subValues.isNotEmpty()) {

                val start = subValues[0].let {
                    val x = it.resolvedDate.xValueOf(canvasSize, dateRange)
                    val y = it.value.valueToY(canvasSize, valueRange)
                    Offset(x, y)
                }
                // A moveTo per segment starts a new subpath, so separate lists are never joined;
                // empty lists are skipped.
                linePath.moveTo(start.x, start.y)

                subValues.drop(1).forEach {
                    val x = it.resolvedDate.xValueOf(canvasSize, dateRange)
                    val y = it.value.valueToY(canvasSize, valueRange)
                    val middle = Offset(x, y)
                    linePath.lineTo(middle.x, middle.y)
                }

                val areaPathPart = Path()

                // The band runs along max bounds left to right, back along min bounds via
                // asReversed, and close joins it into one polygon per segment; points without
                // bounds pinch it to their value.
                areaPathPart.moveTo(
                    subValues[0].resolvedDate.xValueOf(canvasSize, dateRange),
                    (subValues[0].maxValue ?: subValues[0].value).valueToY(canvasSize, valueRange),
                )
                subValues.drop(1).forEach {
                    val x = it.resolvedDate.xValueOf(canvasSize, dateRange)
                    val y = (it.maxValue ?: it.value).valueToY(canvasSize, valueRange)
                    val middle = Offset(x, y)
                    areaPathPart.lineTo(middle.x, middle.y)
                }

                subValues.asReversed().forEach {
                    val x = it.resolvedDate.xValueOf(canvasSize, dateRange)
                    val y = (it.minValue ?: it.value).valueToY(canvasSize, valueRange)
                    val middle = Offset(x, y)
                    areaPathPart.lineTo(middle.x, middle.y)
                }
                areaPathPart.close()

                areaPath.addPath(areaPathPart)
            }
        }

        // The band is drawn first at 25% alpha so the 1dp stroke lies on top of it.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawPath(
                path = areaPath,
                color = minMaxAreaColor,
                alpha = 0.25f,
                style = Fill,
            )
            drawPath(
                path = linePath,
                color = lineColor,
                style = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = lineStyle.toPathEffect(),
                ),
            )
        }
    }

    // Last point at or before the date, as long as the date is within ten resolution steps of it.
    public override fun pointAt(highlightedDate: Date): ChartDataPoint? = values
        .flatten()
        .takeWhile { it.date <= highlightedDate }
        .lastOrNull()
        ?.takeIf { highlightedDate <= resolution * 10 + it.date }

    @Composable
    public override fun drawHighlight(
        highlightedDate: Date,
        canvasSize: Size,
        dateRange: DateRange,
        valueRange: ValueRange,
    ) {
        // No point near the date means nothing is drawn.
        val highlightedPoint = pointAt(highlightedDate) ?: return

        // The plain value, not a bound, places the marker on the line vertex.
        val position = Offset(
            x = highlightedPoint.resolvedDate.xValueOf(canvasSize, dateRange),
            y = highlightedPoint.value.valueToY(canvasSize, valueRange),
        )
        // 4dp converted to whole pixels
        val circleSize = (Resources.getSystem().displayMetrics.density * 4).toInt().toFloat()
        // circleSize is the radius, from system display metrics rather than composition density;
        // density 2.75 gives 11px.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(Color.White, circleSize, position)
        }
    }

    /**
     * The point's date plus resolution equals its resolvedDate, so the highlight snaps to where
     * that point is drawn.
     */
    public override fun nearestDate(highlightedDate: Date): Date? =
        pointAt(highlightedDate)?.date?.let { resolution + it }

    /**
     * Member extension, visible only inside this class, shifting the date by resolution through
     * the imported Double-plus-Date operator.
     */
    val ChartDataPoint.resolvedDate: Date
        get() = resolution / 1 + date
}
