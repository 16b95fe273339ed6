package com.braridex.point.features.home.homeoverview.occupancy

/**
 * Holds the loading flag alongside the occupancy points for the graph.
 */
data class OccupancyGraphDataState(
	val loading: Boolean,
	val data: List<OccupancyData>
)
