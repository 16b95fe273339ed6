/*
 * Clip shape for grid lines. Like the content clip, it reaches verticalPadding above the top. It
 * is also one dp wider than the canvas, half a dp on each side, so lines drawn on the left and
 * right edges are not cut in half.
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

class ChartGridLinesClipShape(val verticalPadding: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val verticalPaddingPixels = with(density) {
            verticalPadding.toPx()
        }

        // dp.value times density.density converts to pixels by hand: at density 2, the rect starts
        // at x = -1 and is width + 2 wide.
        path.addRect(
            Rect(
                Offset(-0.5.dp.value * density.density, -verticalPaddingPixels), Size(size.width + 1.dp.value * density.density, size.height + verticalPaddingPixels)
            )
        )
        return Outline.Generic(path)
    }
}
