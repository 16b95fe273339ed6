/*
 * Clip shape for chart content that stretches the drawing area upward by verticalPadding,
 * converted to pixels with the given density. The bottom edge and the full width stay unchanged.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class ChartContentClipShape(val verticalPadding: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val verticalPaddingPixels = with(density) {
            verticalPadding.toPx()
        }

        // -0.dp.value is 0, so the left edge stays at x = 0. With 10 px of padding and a height of
        // 100, the rect spans y = -10 to 100.
        path.addRect(
            Rect(
                Offset(-0.dp.value, -verticalPaddingPixels), Size(size.width, size.height + verticalPaddingPixels)
            )
        )
        return Outline.Generic(path)
    }
}
