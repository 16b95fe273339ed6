/*
 * Outlines a shape as an upward triangle filling its bounds. For a 20×10 size, the path runs
 * through (0,10), (10,0) and (20,10), and filling or clipping closes the base.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleUpShape : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    val trianglePath = Path().apply {
      moveTo(0f, size.height)
      lineTo(size.width / 2, 0f)
      lineTo(size.width, size.height)
    }
    return Outline.Generic(path = trianglePath)
  }
}
