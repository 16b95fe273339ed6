/*
 * Holds drag velocities in value and time, with both ranges and the construction time.
 */
package com.braridex.point.features.compose.chart

import java.util.Date

data class ChartDragDecelerationAnimation(
    val valueVelocity: Double,
    val timeVelocity: Double,
    val valueRange: ValueRange,
    val dateRange: DateRange,
    val createdAt: Date = Date()
)
