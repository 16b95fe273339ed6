package com.braridex.point.features.compose.chart.extensions

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * The dash pattern of the style in pixels of the display, or null for a solid line.
 */
fun LineStyle.toPathEffect(): PathEffect? =
    toStroke(Density(Resources.getSystem().displayMetrics.density)).pathEffect

@Composable
fun Dp.toPixels(): Float = with(LocalDensity.current) { this@toPixels.toPx() }
