/*
 * Describes a line's width and optional dash pattern in dp. toStroke turns both into pixel values
 * for a Stroke.
 */
package com.braridex.point.features.compose.chart.extensions

import android.graphics.DashPathEffect
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class LineStyle(val width: Dp = 1.dp,
                     val dashEffect: List<Dp>? = null) {


    /**
     * Dp values are multiplied by the density factor. For example, 2.dp at density 3 gives 6 px. A
     * null dashEffect gives a solid line.
     */
    fun toStroke(density: Density): Stroke =
        Stroke(width = density.density * width.value,
               pathEffect = (dashEffect?.let {
                   // DashPathEffect uses these as alternating on and off lengths, so the list
                   // needs an even count of at least two.
                   val intervals = it.map { point -> density.density * point.value }.toFloatArray()
                   DashPathEffect(intervals,
                                  0f).toComposePathEffect()
               }))
}
