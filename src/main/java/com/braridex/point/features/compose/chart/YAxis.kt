/*
 * Places value labels along a chart's vertical axis as Text composables in a full-height box. Tick
 * values from YAxisCompanion are filtered to the visible range, formatted and measured, and each
 * label is offset so its middle sits on the y that valueToY gives its value in the box.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.dpToPx
import com.braridex.point.features.compose.chart.extensions.pxToDp
import com.braridex.point.features.compose.chart.extensions.valueToY

@Composable
fun YAxis(
    valueRange: ValueRange,
    textStyle: TextStyle,
    tickCount: Int,
    tickInterval: Double,
    valueFormatter: (Double) -> String,
    heightDp: Float
) {
    val textMeasurer = rememberTextMeasurer()

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The visible range is extended upwards by heightDp so that ticks near the top edge
        // are still shown.
        val boxSize = boxSize()
        // The extra value is the share of the box height that heightDp takes, applied to the span:
        // a span of 100, with heightDp at 40 px in a 400 px box, adds 10.
        val upperExtra = valueRange.span() * (heightDp.dpToPx() / boxSize.height)
        val upperY = valueRange.max + upperExtra

        YAxisCompanion.generateTicks(valueRange, tickCount, tickInterval)
            .filter { it in valueRange.min..upperY }
            .forEach { value ->
                val text = valueFormatter(value)
                val measurement = textMeasurer.measure(
                    AnnotatedString(text),
                    style = textStyle,
                )
                // Half the measured height is subtracted from the tick's y below, so the label's
                // middle, not its top, lines up with the tick.
                val textOffsetY = measurement.size.height /2.0f
                Text(
                    text = text,
                    style = textStyle,
                    modifier = Modifier.offset(y = (value.valueToY(boxSize, valueRange).pxToDp() - textOffsetY.pxToDp()))
                )
            }
    }
}
