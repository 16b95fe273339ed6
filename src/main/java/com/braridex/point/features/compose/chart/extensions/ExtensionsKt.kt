/*
 * Converts chart values to y pixels and converts between dp and pixels with the current density.
 * The JvmName fixes the Java class name of these top-level functions.
 */
@file:JvmName("ExtensionsKt")

package com.braridex.point.features.compose.chart.extensions

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.ValueRange

/**
 * The box constraints in pixels, the unit of valueToY, xValueOf and the gesture math.
 */
@Composable
fun BoxWithConstraintsScope.boxSize(): Size =
    Size(width = constraints.maxWidth.toFloat(),
         height = constraints.maxHeight.toFloat())

/**
 * Treats the float as a dp count and returns pixels for the current LocalDensity.
 */
@Composable
fun Float.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.dp.toPx() }

@Composable
fun Float.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }

/**
 * Larger values get smaller y, so they are drawn higher. For example, with height 200, min 0 and
 * span() 100, the scale is 2, and 25 maps to 200 - 50 = 150.
 */
fun Double.valueToY(size: Size,
                    valueRange: ValueRange) = run {
    val scaleFactor = size.height / valueRange.span()
    (size.height - (this@valueToY - valueRange.min) * scaleFactor).toFloat()
}
