/*
 * Draws one white dashed horizontal line across the full width of the given modifier's area.
 */
package com.braridex.point.features.compose.chart.chartdata

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.extensions.toPixels

@Composable
fun drawNoiseChart(modifier: Modifier) {

    val lineWidth = 1.dp
    val lineWidthPx = lineWidth.toPixels()
    // The line sits one line width below the top so the 1dp stroke, centered on its y, stays
    // inside the canvas; dashes are 3dp on and 11dp off, started with a 1dp phase.
    Canvas(
        modifier = modifier,
        onDraw = {
            val zeroDashPathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(3.dp.toPx(), 11.dp.toPx()),
                phase = lineWidth.toPx(),
            )
            drawLine(
                color = Color.White,
                start = Offset(0f, lineWidthPx),
                end = Offset(size.width, lineWidthPx),
                strokeWidth = lineWidthPx,
                pathEffect = zeroDashPathEffect,
            )
        }
    )
}
