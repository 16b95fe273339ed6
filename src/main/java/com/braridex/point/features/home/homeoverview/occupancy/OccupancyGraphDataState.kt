/*
 * Pairs occupancy chart entries with a flag telling whether they are loading.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import com.braridex.point.features.compose.chart.ChartContent

data class OccupancyGraphDataState(
	val loading: Boolean,
	val data: List<ChartContent>
)
