/*
 * Holds thermostat temperature and pre-heat/cool limits and defaults for one unit system, a preset
 * for each of two units, and a step method. applyTemperatureDelta moves one end of a (low, high)
 * pair by temperatureDelta and keeps the other end at the input value.
 */
package com.braridex.point.features.settings.integrations.thermostatSettings

import com.braridex.point.utils.toDisplayUnit

data class ThermostatSettings(
    val temperatureDelta: Double,
    val minTemperatureDefault: Double,
    val maxTemperatureDefault: Double,
    val preHeatCoolTimeDefault: Int,
    val minTemperatureRangeLowest: Double,
    val minTemperatureRangeHighest: Double,
    val maxTemperatureRangeLowest: Double,
    val maxTemperatureRangeHighest: Double,
    val preHeatTimeRangeLowest: Int,
    val preHeatTimeRangeHighest: Int,
) {
    companion object {
        /**
         * Unconverted base figures; the other preset derives its temperatures from these same
         * numbers.
         */
        val CELSIUS = ThermostatSettings(
            temperatureDelta = 3.0,
            minTemperatureDefault = 20.0,
            maxTemperatureDefault = 24.0,
            preHeatCoolTimeDefault = 3,
            minTemperatureRangeLowest = 16.0,
            minTemperatureRangeHighest = 26.0,
            maxTemperatureRangeLowest = 20.0,
            maxTemperatureRangeHighest = 30.0,
            preHeatTimeRangeLowest = 1,
            preHeatTimeRangeHighest = 12
        )
        /**
         * Takes the same figures passed through toDisplayUnit, with its own delta of 5. The
         * pre-heat times are left unconverted.
         */
        val FAHRENHEIT = ThermostatSettings(
            temperatureDelta = 5.0,
            minTemperatureDefault = 20.0.toDisplayUnit(),
            maxTemperatureDefault = 24.0.toDisplayUnit(),
            preHeatCoolTimeDefault = 3,
            minTemperatureRangeLowest = 16.0.toDisplayUnit(),
            minTemperatureRangeHighest = 26.0.toDisplayUnit(),
            maxTemperatureRangeLowest = 20.0.toDisplayUnit(),
            maxTemperatureRangeHighest = 30.0.toDisplayUnit(),
            preHeatTimeRangeLowest = 1,
            preHeatTimeRangeHighest = 12
        )
    }

    fun applyTemperatureDelta(
        currentValue: Double,
        isIncreasing: Boolean,
        referenceMin: Double,
        referenceMax: Double
    ): Pair<Double, Double> {
        return when (isIncreasing) {
            true -> {
                // Never below referenceMin: with CELSIUS, current 20 and referenceMin 24, the
                // raised 23 is lifted to 24, giving (20.0, 24.0).
                fun increaseAramt(): Double {
                    val raised = currentValue + temperatureDelta
                    return if (raised > referenceMin) raised else referenceMin
                }

                currentValue to ::increaseAramt.invoke()
            }

            false -> {
                // Never above referenceMax: with CELSIUS, current 24 and referenceMax 22, the
                // lowered 21 is kept, giving (21.0, 24.0).
                fun decreaseAramt(): Double {
                    val lowered = currentValue - temperatureDelta
                    return if (lowered < referenceMax) lowered else referenceMax
                }

                ::decreaseAramt.invoke() to currentValue
            }
        }
    }
}
