/*
 * Marks one data point with a small filled circle and its formatted value in a white rounded box
 * above it. The label is measured first with a text measurer. That size lets the Column holding
 * label and circle be offset so it centers on the point horizontally and places the circle on it
 * vertically.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.plusSeconds
import com.braridex.point.features.compose.chart.xValueOf
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.chart.extensions.valueToY

data class SingleHighlightedValueContent(
    val dataPoint: ChartDataPoint,
    val resolution: Double,
    val color: Color,
    val valueFormatter: (Double) -> String,
) : ChartContent {

    /**
     * The range covers only the point's own value, so it adds no spread of its own.
     */
    override val valueRange: ValueRange
        get() = ValueRange(dataPoint.value, dataPoint.value)

    @Composable
    override fun drawContent(size: Size, dateRange: DateRange, valueRange: ValueRange) {
        // The x position is the point's date moved forward by resolution seconds, one step to the
        // right of the date itself.
        val pixelOffset = Offset(
            x = dataPoint.date.plusSeconds(resolution / 1).xValueOf(size, dateRange),
            y = dataPoint.value.valueToY(size, valueRange)
        )

        val textMeasurer = rememberTextMeasurer()
        val text = valueFormatter.invoke(dataPoint.value)
        val layoutResult = textMeasurer.measure(
            text = AnnotatedString(text),
            style = TextStyles.labelLarge,
        )
        val height = layoutResult.size.height
        val width = layoutResult.size.width
        // The Column's y offset subtracts two 4dp paddings, the text height and the 8dp circle,
        // but not the 4dp gap between its children, so its top lands at the point's y minus the
        // height minus 16dp. The text block then ends 8dp above the point, and the circle spans
        // from 4dp above to 4dp below it, centered on the point. Horizontally, when the label is
        // wider than the circle, a 40dp label on a point at 100dp starts at 80dp.
        val verticalPadding = 4.dp

        // Label and marker sit centered above the data point
        Column(
            modifier = Modifier.offset(
                x = pixelOffset.x.pxToDp() - width.toFloat().pxToDp() / 2,
                y = pixelOffset.y.pxToDp() - verticalPadding - height.toFloat().pxToDp() - 8.dp - verticalPadding
            ),
            verticalArrangement = Arrangement.spacedBy(verticalPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = color,
                style = TextStyles.labelLarge,
                modifier = Modifier
                    .padding(vertical = verticalPadding)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(2.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
        }
    }
}
