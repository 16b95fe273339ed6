/*
 * Strokes two dashed lines in the checkbox border colour, each with 4 dp dashes and 4 dp gaps,
 * sized through the scope's density. The horizontal one spans the full width at half the scope's
 * height.
 */
package app.chart.compose

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.chart.extensions.LineStyle

/**
 * Draws a dashed horizontal line across the middle and a dashed vertical line at half of [length]
 */
class DashedGridDrawer(
    private val strokeWidth: Float,
    private val length: Float
    ) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {

            // Horizontal line
            val lineY = size.height / 2f
            // strokeWidth is read as dp before the stroke is built, so a value of 2 means 2 dp,
            // not 2 px.
            drawPath(
                path = androidx.compose.ui.graphics.Path().apply {
                    moveTo(0f, lineY)
                    lineTo(size.width, lineY)
                },
                color = Colors.checkboxBorder,
                style = LineStyle(strokeWidth.dp, listOf(Dp(4f), Dp(4f))).toStroke(Density(density))
            )

            // Vertical line
            val lineX = length / 2f
            // lineX comes from length, not size.width, so with length 300 the line sits at x = 150
            // whatever the scope's width.
            drawPath(
                path = androidx.compose.ui.graphics.Path().apply {
                    moveTo(lineX, 0f)
                    lineTo(lineX, size.height)
                },
                color = Colors.checkboxBorder,
                style = LineStyle(strokeWidth.dp, listOf(Dp(4f), Dp(4f))).toStroke(Density(density))
            )
        }
    }
}
