/*
 * Paints a prepared bar path with colours taken from a BarChartContent, using DrawMode to choose
 * between a normal fill and a highlight fill.
 */
package drawing

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.chartdata.BarChartContent

/**
 * DrawMode.full draws a normal bar and DrawMode.highlight a highlighted bar.
 */
class BarPathDrawer (
    private val barPath: Path,
    private val content: BarChartContent,
    private val style: DrawMode
    ) : (DrawScope) -> Unit {
    /**
     * Only full is matched by name; any other mode, which here means highlight, falls to the else
     * branch.
     */
    enum class DrawMode { full, highlight }

    override fun invoke(scope: DrawScope) {
        with(scope) {
            when(style) {

                // Bar with an optional outline
                DrawMode.full -> {
                    drawPath(barPath, content.barColor, style = Fill)

                    // The outline is drawn after the fill so it lies on top of it. When
                    // barStrokeColor is null, only the fill is drawn.
                    content.barStrokeColor?.let { color ->
                        drawPath(barPath, color, style = Stroke(width = 1.dp.toPx()))
                    }
                }

                else -> {
                    // The highlight gets no outline, even when barStrokeColor is set.
                    drawPath(barPath, content.highlightColor, style = Fill)
                }
            }
        }
    }
}
