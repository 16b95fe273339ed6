/*
 * Marks a noise threshold as a row holding a text label and a dashed line that fills the remaining
 * width, placed at the threshold's y on the chart. The label joins the sound-formatted threshold
 * value with a duration string. Its valueRange makes the chart's scale include the threshold.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.chart.extensions.valueToY
import com.braridex.point.utils.SensorType

public data class NoiseThresholdLineContent(
    private val value: Double,
    private val duration: Double,
): ChartContent {

    /**
     * A zero-span range at the threshold, so combining it with other content keeps the value on
     * screen.
     */
    override val valueRange: ValueRange
        get() = ValueRange(value, value)

    @Composable
    public override fun drawContent(canvasSize: Size, dateRange: DateRange, valueRange: ValueRange) {

        // duration is cut to an Int and divided by 60 with truncation, so 150 shows as 2 and 59 as
        // 0.
        val durationText = "${SensorType.SOUND.formatValue(value)}, ${stringResource(id = R.string.graph_chart_colorbar_x_min, (duration.toInt() / 60).toString())}"
        val textMeasurer = rememberTextMeasurer()
        val textLayoutResult = textMeasurer.measure(
            text = AnnotatedString(durationText),
            style = TextStyles.bodyMedium,
        )
        // The label is measured in the same style it is drawn with; its height is converted to dp
        // so it can be subtracted from the dp offset.
        val textHeight = textLayoutResult.size.height.toFloat().pxToDp()
        // Centers the label vertically on the threshold value
        Row(
            modifier = Modifier
                .offset(y = value.valueToY(canvasSize, valueRange).pxToDp() - textHeight / 2),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                durationText,
                color = Colors.paletteUpperE,
                style = TextStyles.bodyMedium
            )
            // The 4dp high dashed strip is centered in the row beside the label, 4dp away.
            drawNoiseChart(
                modifier = Modifier.height(4.dp).fillMaxWidth()
            )
        }
    }
}
