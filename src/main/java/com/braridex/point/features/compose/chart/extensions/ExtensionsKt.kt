@file:JvmName("ExtensionsKt")

package com.braridex.point.features.compose.chart.extensions

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.ValueRange

/**
 * Converts the box constraints with pxToDp, so the resulting Size is not in the same unit as
 * maxWidth and maxHeight.
 */
@Composable
fun BoxWithConstraintsScope.boxSize(): Size =
    Size(width = maxWidth.value.pxToDp(),
         height = maxHeight.value.pxToDp())

@Composable
fun Float.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.dp.toPx() }

@Composable
fun Float.pxToDp(): Float = with(LocalDensity.current) { this@pxToDp.toDp().value }

/**
 * Maps a value to a canvas y, inverted so larger values sit higher; with height 100 and range
 * 0..50, 10 maps to 80.
 */
fun Double.valueToY(size: Size,
                    valueRange: ValueRange) = run {
    // A zero span divides by zero and yields an infinite or NaN coordinate.
    val scaleFactor = size.height / valueRange.span()
    (size.height - (this@valueToY - valueRange.min) * scaleFactor).toFloat()
}
