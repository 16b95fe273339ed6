/*
 * Contract for a chart layer: an optional value range that computeChartValueRange merges, and a
 * composable drawing pass.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size

interface ChartContent {
    val valueRange: ValueRange?

    @Composable
    fun drawContent(canvasSize: Size, dateRange: DateRange, valueRange: ValueRange)
}
