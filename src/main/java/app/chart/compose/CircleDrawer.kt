/*
 * Fills a circle of the given radius, centred at the given offset, in the title text colour, as a
 * function object a caller invokes with a draw scope.
 */
package app.chart.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import com.braridex.point.features.compose.Colors

class CircleDrawer(
    private val radius: Float,
    private val offset: Offset,
    ) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            drawCircle(
                Colors.titleText,
                radius,
                offset,
                style = Fill,
            )
        }
    }
}
