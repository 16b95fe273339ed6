/*
 * Lays children out left to right and starts a new line when the next child, plus horizontal
 * spacing, would pass the maximum width. Each child is measured once, bounded only by the parent's
 * max width. finishLine stores each completed line with its tallest child's height and its top
 * offset, and uses Ref.IntRef holders so the nested function can update the shared counters. The
 * stored lines, offsets and final width are then passed to ColumnLayoutPlacer for placement.
 */
package com.braridex.point.features.compose

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref
import kotlin.math.max

internal fun CustomAlertDialogFlowMeasurePolicy(
    horizontalSpacing: Dp,
    verticalSpacing: Dp
): MeasurePolicy = MeasurePolicy { measurables, constraints ->
    // Closes the current line, recording its height and vertical offset, and resets the line state
    fun MeasureScope.finishLine(
        lines: MutableList<List<Placeable>>,
        heights: MutableList<Int>,
        offsets: MutableList<Int>,
        currentLine: MutableList<Placeable>,
        currentLineWidth: Ref.IntRef,
        currentLineHeight: Ref.IntRef,
        totalHeight: Ref.IntRef,
        maxContentWidth: Ref.IntRef,
    ) {
        // Spacing goes only before the second and later lines. For example, line heights 20 and 30
        // with spacing 8 give offsets 0 and 28 and a total height of 58.
        if (lines.isNotEmpty()) totalHeight.element += verticalSpacing.roundToPx()
        // The line is copied because currentLine is cleared further down and reused.
        lines.add(currentLine.toList())
        heights.add(currentLineHeight.element)
        offsets.add(totalHeight.element)
        totalHeight.element += currentLineHeight.element
        maxContentWidth.element = max(maxContentWidth.element, currentLineWidth.element)
        currentLine.clear()
        currentLineWidth.element = 0
        currentLineHeight.element = 0
    }

    // Minimums are 0, so children keep their natural size but are capped at the parent's max
    // width.
    val childConstraints = Constraints(maxWidth = constraints.maxWidth)
    val lines = mutableListOf<List<Placeable>>()
    val heights = mutableListOf<Int>()
    val offsets = mutableListOf<Int>()
    val currentLine = mutableListOf<Placeable>()
    val currentLineWidth = Ref.IntRef().apply { element = 0 }
    val currentLineHeight = Ref.IntRef().apply { element = 0 }
    val totalHeight = Ref.IntRef().apply { element = 0 }
    val maxContentWidth = Ref.IntRef().apply { element = 0 }

    measurables.forEach { measurable ->
        val placeable = measurable.measure(childConstraints)
        // The first child on a line never wraps, so a child wider than maxWidth sits alone on its
        // line. For example, with maxWidth 100, spacing 8, a line width of 60 and a child of 40:
        // 60+8+40=108, so the line wraps.
        val wouldOverflow = currentLine.isNotEmpty() &&
            currentLineWidth.element + horizontalSpacing.roundToPx() + placeable.width > constraints.maxWidth

        if (wouldOverflow) {
            finishLine(lines, heights, offsets, currentLine, currentLineWidth, currentLineHeight, totalHeight, maxContentWidth)
        }
        // Spacing is added only between items on the same line, never before the first.
        if (currentLine.isNotEmpty()) currentLineWidth.element += horizontalSpacing.roundToPx()
        currentLine.add(placeable)
        currentLineWidth.element += placeable.width
        currentLineHeight.element = max(currentLineHeight.element, placeable.height)
    }
    // This flushes the last line. With no children nothing is added, and the height falls back to
    // minHeight.
    if (currentLine.isNotEmpty()) {
        finishLine(lines, heights, offsets, currentLine, currentLineWidth, currentLineHeight, totalHeight, maxContentWidth)
    }

    // A bounded max width is always filled. Otherwise the width is the widest line, but no less
    // than minWidth.
    val width = if (constraints.maxWidth != Constraints.Infinity) constraints.maxWidth else max(maxContentWidth.element, constraints.minWidth)
    val height = max(totalHeight.element, constraints.minHeight)
    layout(width, height, placementBlock = ColumnLayoutPlacer(lines, this, horizontalSpacing, width, offsets))
}
