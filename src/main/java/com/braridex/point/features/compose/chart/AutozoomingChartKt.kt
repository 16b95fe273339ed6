/*
 * Renders a compact, non-draggable chart for one sensor over a date range and zooms its value axis
 * to fit the content. Three remembered states hold the plotted date range, the value range and the
 * highlighted date, and Chart receives them. An effect keyed on content recomputes the value range
 * with computeChartValueRange, and another effect copies each new dateRange into its state. Each
 * ChartContent draws itself inside the plot box, and a progress indicator is placed over the chart
 * while loading.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.utils.SensorType
import java.util.Calendar
import java.util.Date

@Composable
fun SmallAutozoomingChart(
    isLoading: Boolean,
    dateRange: DateRange,
    sensorType: SensorType,
    shouldIncludeCurrentMinimum: Boolean = false,
    calendar: Calendar,
    content: List<ChartContent>
) {
    // These remember calls have no keys, so the arguments only seed the first composition. The
    // effects below keep the states current.
    val plotDateRange = remember { mutableStateOf(dateRange) }
    // The value range stays the full sensor range until the content effect first runs.
    val plotValueRange = remember { mutableStateOf(sensorType.valueRange) }
    val plotInteraction =
        remember { mutableStateOf(null as Date?) }

    // Zoom the value axis to fit the current content
    LaunchedEffect(content) {
        val visibleRange = sensorType.valueRange
        val minResolution = sensorType.stepSize()
        val minimumRange =
            if (shouldIncludeCurrentMinimum) sensorType.valueRange.min else null

        plotValueRange.value = computeChartValueRange(
            content,
            5,
            visibleRange,
            minResolution,
            minimumRange
        )
    }

    // Without this effect, a new dateRange from the caller would never reach plotDateRange.
    LaunchedEffect(dateRange) {
        plotDateRange.value = dateRange
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        val minVisibleValueRange = sensorType.valueRange
        val minResolution = sensorType.stepSize()
        // For example, a step size of 0.5 gives a minimum span of 2.5.
        val minZoomedVisibleValueRange = 5 * minResolution

        // Keyed on sensorType, so the same function reference is kept across recompositions while
        // the sensor is unchanged.
        val valueFormatter = remember(sensorType) {
            sensorType::formatValue
        }

        val YAxisLabelStyle = TextStyles.bodyMedium.copy(color = Colors.textPrimary)
        val xAxisLabelStyle = TextStyles.bodyMedium.copy(color = Colors.textPrimary)
        val contextualXAxisLabelStyle = TextStyles.labelSmall.copy(color = Colors.textPrimary)

        val minorLineStyle =
            LineStyle(0.5.dp, listOf(2.dp, 2.dp))
        val majorLineStyle =
            LineStyle(0.7.dp, listOf(3.dp, 2.dp))

        // The limit uses the dateRange parameter directly, while the plotted range comes from
        // plotDateRange.
        Chart(
            valueLimitRange = minVisibleValueRange,
            dateLimitRange = dateRange,
            minValueSpan = minZoomedVisibleValueRange,
            valueFormatter = valueFormatter,
            calendar = calendar,
            styling = ChartStyling(
                yAxisTextStyle = YAxisLabelStyle,
                xAxisTextStyle = xAxisLabelStyle,
                xAxisContextualTextStyle = contextualXAxisLabelStyle,
                yAxisPreferredLabelCount = 6,
                xAxisPreferredLabelCount = 6,
                chartBorderLineColor = Color.Transparent,
                gridLineStyle = minorLineStyle,
                majorGridLineStyle = majorLineStyle,
                yAxisMinResolution = minResolution
            ),
            dragEnabled = false,
            dateRange = plotDateRange,
            valueRange = plotValueRange,
            highlightedDate = plotInteraction,
            content = {
                BoxWithConstraints {
                    val boxSize = boxSize()

                    // Items draw with the caller's dateRange and the current plotValueRange, so
                    // the drawing follows each rezoom.
                    content.forEach { item ->
                        item.drawContent(boxSize, dateRange, plotValueRange.value)
                    }
                }
            }
        )

        // The indicator comes after Chart in the centered Box, so it sits over the chart, raised
        // by its bottom padding.
        if (isLoading) {
            SmallProgressIndicator(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .size(24.dp),
            )
        }
    }
}
