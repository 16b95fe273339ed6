/*
 * Immutable set of chart appearance options, each with a default. It covers axis visibility, text
 * styles and preferred label counts, grid line colors and styles, clipping, and the border.
 * Because it is a data class, callers can build variants with copy, naming only the options they
 * change.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.extensions.LineStyle

data class ChartStyling(
    val showYAxis: Boolean = true,
    val yAxisTextStyle: TextStyle = TextStyles.bodyLarge,
    val yAxisPreferredLabelCount: Int = 6,
    val yAxisMinResolution: Double = 0.1,
    val yAxisTopPadding: Dp = 0.dp,
    val xAxisTextStyle: TextStyle = TextStyles.bodyLarge,
    val xAxisContextualTextStyle: TextStyle = TextStyles.bodyMedium,
    val xAxisStyle: XAxisStyle = XAxisStyle.DYNAMIC_DATES,
    val xAxisPreferredLabelCount: Int = 5,
    val xAxisShowContextualLabels: Boolean = true,
    val showVerticalGridLines: Boolean = true,
    val showHorizontalGridLines: Boolean = true,
    val verticalGridLinesCustomHeight: Dp? = null,
    val preferredVerticalGridLineCount: Int = 5,
    val preferredHorizontalGridLineCount: Int = 6,
    val gridLineColor: Color = Color.Gray.copy(alpha = 0.3f),
    val gridLineStyle: LineStyle = LineStyle(0.5.dp, listOf(2.dp, 2.dp)),
    val majorGridLineColor: Color = Color.Gray.copy(alpha = 0.4f),
    val majorGridLineStyle: LineStyle = LineStyle(0.7.dp, listOf(3.dp, 2.dp)),
    val clipChartContent: Boolean = true,
    val showChartBorder: Boolean = true,
    val chartBorderLineColor: Color = Color(0xFFF0F0F0),
    val chartBorderLineStyle: LineStyle = LineStyle(1.0.dp, null)
)
