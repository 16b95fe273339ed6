/*
 * Strokes a path supplied by the caller with a 1 dp line in the checkbox border colour, using 4 dp
 * dashes and 2 dp gaps sized through the scope's density. The integer style chooses a branch for
 * 0, 1 or any other value, but each branch passes the same arguments, so the output does not
 * depend on style.
 */
package app.chart.compose

import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.chart.extensions.LineStyle

/**
 * Draws [path] as a thin dashed line
 */
class DashedPathDrawer(
    private val path: AndroidPath,
    private val style: Int
    ) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {

        when (style) {
            0 -> {
                // The path is drawn as given, with no scaling or translation, so its coordinates
                // must already match this scope.
                scope.drawPath(
                    path = path,
                    color = Colors.checkboxBorder,
                    style = LineStyle(1.dp, listOf(Dp(4f), Dp(2f))).toStroke(Density(scope.density))
                )
            }
            1 -> {
                scope.drawPath(
                    path = path,
                    color = Colors.checkboxBorder,
                    style = LineStyle(1.dp, listOf(Dp(4f), Dp(2f))).toStroke(Density(scope.density))
                )
            }
            else -> {
                scope.drawPath(
                    path = path,
                    color = Colors.checkboxBorder,
                    style = LineStyle(1.dp, listOf(Dp(4f), Dp(2f))).toStroke(Density(scope.density))
                )
            }
        }
    }
}
