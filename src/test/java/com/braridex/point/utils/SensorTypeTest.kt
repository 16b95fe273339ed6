/*
 * Tests SensorType's display rounding, step and minimum values, its threshold checks against a
 * ThresholdItem and its reaction type strings.
 */
package com.braridex.point.utils

import com.braridex.point.R
import com.braridex.point.features.devices.devicedetails.thresholds.ThresholdItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SensorTypeTest {
    @Test
    fun displayValuesAreRoundedToThePrecision() {
        assertEquals(21.5, SensorType.TEMPERATURE.toDisplayValue(21.46), 0.0)
        // -3.25 gives -3.3, so halves round away from zero. Rounding toward positive infinity
        // would give -3.2.
        assertEquals(-3.3, SensorType.TEMPERATURE.toDisplayValue(-3.25), 0.0)
        // Humidity rounds to whole numbers, and 47.5 goes up to 48.
        assertEquals(48.0, SensorType.HUMIDITY.toDisplayValue(47.5), 0.0)
        assertEquals(0.1, SensorType.TEMPERATURE.stepSize(), 0.0)
        assertEquals(-10.0, SensorType.TEMPERATURE.minimumValue(useFahrenheit = false), 0.0)
        // The Celsius minimum of -10 converts to -10 × 9/5 + 32 = 14. The small delta allows for
        // floating-point error.
        assertEquals(14.0, SensorType.TEMPERATURE.minimumValue(useFahrenheit = true), 1e-9)
    }

    @Test
    fun thresholdsAreEvaluatedAgainstHighAndLow() {
        // For temperature the day threshold acts as the upper bound and the night threshold as the
        // lower: 26 is above 25, 14 is below 15, and 20 lies between.
        val temperature = ThresholdItem(dayThreshold = 25.0, nightThreshold = 15.0)
        assertEquals(R.string.sensor_value_above_threshold, SensorType.TEMPERATURE.evaluateThreshold(26.0, temperature))
        assertEquals(R.string.sensor_value_below_threshold, SensorType.TEMPERATURE.evaluateThreshold(14.0, temperature))
        assertNull(SensorType.TEMPERATURE.evaluateThreshold(20.0, temperature))
        // A missing reading yields no message.
        assertNull(SensorType.TEMPERATURE.evaluateThreshold(null, temperature))
        // For sound the second threshold is the night one, not a lower bound.
        val sound = ThresholdItem(dayThreshold = 70.0, nightThreshold = 55.0)
        assertEquals(R.string.sensor_value_above_threshold, SensorType.SOUND.evaluateThreshold(71.0, sound))
        // 40 is below the night value 55, yet no message is expected.
        assertNull(SensorType.SOUND.evaluateThreshold(40.0, sound))
    }

    @Test
    fun reactionTypesPerSensor() {
        assertEquals("home:temperature:high", SensorType.TEMPERATURE.primaryReactionType())
        assertEquals("home:humidity:low", SensorType.HUMIDITY.secondaryReactionType())
        assertNull(SensorType.TEMPERATURE.quietHoursReactionType())
        // Sound has no secondary reaction type, and temperature has no quiet-hours one.
        assertNull(SensorType.SOUND.secondaryReactionType())
    }
}
