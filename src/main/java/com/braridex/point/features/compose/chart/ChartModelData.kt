/*
 * Picks the value-axis range from all chart layers. It merges their ranges, then makes up to three
 * attempts. Each attempt picks a nice step and snaps the minimum down to a multiple of that step,
 * within limitRange. It stops as soon as tickCount ticks reach the maximum.
 */
package com.braridex.point.features.compose.chart

import kotlin.math.max
import kotlin.math.min

internal fun computeChartValueRange(
    items: List<ChartContent>,
    tickCount: Int,
    limitRange: ValueRange,
    minResolution: Double,
    forcedMin: Double?
): ValueRange {
    val ranges = items.mapNotNull { it.valueRange }
    val allValues = ranges.flatMap { listOf(it.min, it.max) }
    // With no layer ranges, limitRange is returned unchanged. With forcedMin set but no values,
    // the next line returns it too.
    val actualMin = forcedMin ?: allValues.minOrNull() ?: return limitRange
    val actualMax = allValues.maxOrNull() ?: return limitRange

    var attemptRange = ValueRange(actualMin, actualMax)

    // Snap the minimum to a step boundary and try to cover the maximum within tickCount ticks
    for (attempt in 0 until 3) {
        val limitMax = limitRange.max
        val limitMin = limitRange.min
        val attemptStep = YAxisCompanion.calculateNiceStep(attemptRange, tickCount - 1, minResolution)
        val currentY = attemptRange.min
        // For example, a minimum of 13 with a step of 5 gives 13 - 3 = 10, but never less than
        // limitRange.min.
        var attemptMin = max(currentY - currentY.mod(attemptStep), limitMin)
        var currentTick = attemptMin

        for (tick in 1 until tickCount) {
            currentTick += attemptStep
            currentTick = min(currentTick, limitMax)
            if (currentTick >= attemptRange.max) {
                return ValueRange(attemptMin, currentTick)
            }
        }

        attemptRange = ValueRange(attemptMin, attemptRange.max)
    }

    // This is reached when no attempt covered the maximum, and the result is clamped to
    // limitRange.
    return ValueRange(max(limitRange.min, actualMin), min(limitRange.max, attemptRange.max))
}
