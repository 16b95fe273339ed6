/*
 * Places each inner list of placeables along one line, at the y taken from yPositions with the
 * same index, packing that line against its end with the given spacing. The instance serves as a
 * layout's placement block: measureScope supplies density and layout direction, and scope does the
 * placing, so yPositions needs an entry for every inner list.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class ColumnLayoutPlacer(
    private val columns: List<List<Placeable>>,
    private val measureScope: MeasureScope,
    private val spacing: Dp,
    private val totalHeight: Int,
    private val yPositions: List<Int>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The spacing is converted to pixels once per placement pass, using the measure scope's
        // density.
        val spacingPx = with(measureScope) { spacing.roundToPx() }
        columns.forEachIndexed { index, column ->
            val rowHeights = column.mapIndexed { i: Int, p: Placeable ->
                p.width + if (i < column.lastIndex) spacingPx else 0
            }.toIntArray()
            // arrange fills this with one start offset per placeable, in the same order as the
            // column.
            val rowOffsets = IntArray(rowHeights.size)
            // End arrangement packs the widths against the end of the line. For example, widths
            // 20 and 30 with 8 spacing become 28 and 30, and in 100 they give offsets 42 and 70.
            with(Arrangement.End) { measureScope.arrange(totalHeight, rowHeights, measureScope.layoutDirection, rowOffsets) }
            column.forEachIndexed { i: Int, placeable: Placeable ->
                with(scope) {
                    placeable.place(
                        x = rowOffsets[i],
                        y = yPositions[index]
                    )
                }
            }
        }
    }

}
