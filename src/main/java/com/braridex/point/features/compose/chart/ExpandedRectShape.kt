/*
 * Adds a rectangle to the path that is as tall as the size and overhang wider on each side, so
 * width 100 with overhang 5 spans x from -5 to 105.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

class ExpandedRectShape(val overhang: Float) : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(path: Path, size: Size, direction: LayoutDirection) {
        path.addRect(Rect(offset = Offset(-overhang, 0f),
            size = Size(size.width + overhang * 2f, size.height)))
    }
}
