/*
 * Places content in a Layout that wraps children into rows, with the given spacing between items
 * and between lines.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp

@Composable
fun CustomAlertDialogFlowRow(
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    content: @Composable () -> Unit
) {
    // remember reuses the same policy across recompositions.
    val measurePolicy = remember {
        CustomAlertDialogFlowMeasurePolicy(horizontalSpacing, verticalSpacing)
    }

    Layout(
        measurePolicy = measurePolicy,
        content = content
    )
}
