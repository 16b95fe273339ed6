/*
 * Picks a rounded Y-axis step from a value range and a desired tick count, then lays out evenly
 * spaced tick values using that step. generateTicks passes one fewer than its tick count to
 * calculateNiceStep, as the number of intervals.
 */
package com.braridex.point.features.compose.chart

import kotlin.math.roundToLong

object YAxisCompanion {

    /**
     * Calculates an appropriate step size for Y-axis labels based on value range and desired count
     */
    fun calculateNiceStep(
        valueRange: ValueRange,
        targetTickCount: Int,
        minStep: Double
    ): Double {
        val range = valueRange.span()

        // Example: a span of 87 over 4 intervals gives 21.75, which is raised to minStep if
        // minStep is larger.
        val idealStep = maxOf(range / targetTickCount, minStep)

        // Rounded to six decimals; a step that cannot be rounded falls back to 100
        val normalized: Double = try {
            (idealStep * 1_000_000).roundToLong() / 1_000_000.0
        } catch (e: IllegalArgumentException) {
            // A NaN step, such as a zero span divided by zero intervals, makes roundToLong throw
            // and lands here.
            100.0
        }

        // The ranges are inclusive and checked from the top, so a boundary such as 0.002 takes the
        // lower bucket's 0.002. A value of 21.75 maps to 25, while negative values, NaN or values
        // above one million fall to 1,000,000.
        val niceNormalized: Double = when (normalized) {
            in 0.0..0.001 -> 0.001
            in 0.001..0.002 -> 0.002
            in 0.002..0.005 -> 0.005
            in 0.005..0.01 -> 0.01
            in 0.01..0.02 -> 0.02
            in 0.02..0.05 -> 0.05
            in 0.05..0.1 -> 0.1
            in 0.1..0.2 -> 0.2
            in 0.2..0.5 -> 0.5
            in 0.5..1.0 -> 1.0
            in 1.0..2.0 -> 2.0
            in 2.0..5.0 -> 5.0
            in 5.0..10.0 -> 10.0
            in 10.0..20.0 -> 20.0
            in 20.0..25.0 -> 25.0
            in 25.0..50.0 -> 50.0
            in 50.0..100.0 -> 100.0
            in 100.0..200.0 -> 200.0
            in 200.0..500.0 -> 500.0
            in 500.0..1000.0 -> 1000.0
            in 1000.0..2000.0 -> 2000.0
            in 2000.0..5000.0 -> 5000.0
            in 5000.0..10000.0 -> 10000.0
            in 10000.0..20000.0 -> 20000.0
            in 20000.0..50000.0 -> 50000.0
            in 50000.0..100000.0 -> 100000.0
            in 100000.0..200000.0 -> 200000.0
            in 200000.0..500000.0 -> 500000.0
            in 500000.0..1000000.0 -> 1000000.0
            else -> 1000000.0
        }

        return niceNormalized
    }

    /**
     * Generates tick values for Y-axis labels
     */
    fun generateTicks(
        valueRange: ValueRange,
        targetTickCount: Int,
        minStep: Double
    ): ArrayList<Double> {
        val step = calculateNiceStep(valueRange, targetTickCount - 1, minStep)

        val ticks = ArrayList<Double>()
        // Kotlin's % keeps the dividend's sign, so min 37 with step 25 starts at 25, below min,
        // while min -37 with step 10 starts at -30, above min.
        var tick = valueRange.min - (valueRange.min % step)
        ticks.add(tick)
        // This adds targetTickCount more steps, so the list holds targetTickCount + 1 values, for
        // example 25, 50 and so on up to 150 for five ticks.
        repeat(targetTickCount) {
            tick += step
            ticks.add(tick)
        }
        return ticks
    }
}
