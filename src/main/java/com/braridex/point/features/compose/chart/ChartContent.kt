package com.braridex.point.features.compose.chart

import androidx.compose.runtime.Composable

/**
 * Items whose valueRange is null are ignored when the chart computes its shared value range.
 */
interface ChartContent {
    val valueRange: ValueRange?

    @Composable
    fun drawContent(offset: Long, dateRange: DateRange, valueRange: ValueRange)
}
