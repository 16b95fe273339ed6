/*
 * Holds the chart content together with whether it is still loading.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import com.braridex.point.features.compose.chart.ChartContent

data class DisturbanceMonitoringChartDataState(
    val loading: Boolean,
    val data: List<ChartContent>,
)
