/*
 * Describes each sensor a device reports: where its time series is fetched, how its values are
 * rounded, formatted and bounded, and which alert types stand for its thresholds. precision drives
 * toDisplayValue, formatValue and stepSize, while valueRange drives the lowest and proposed
 * thresholds. toDisplayValue goes through BigDecimal.valueOf, which uses the double's shortest
 * decimal form, so 21.45 rounds to 21.5. evaluateThreshold turns a reading and its ThresholdItem
 * into a status string resource.
 */
package com.braridex.point.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.braridex.point.R
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.devices.devicedetails.thresholds.ThresholdItem
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The sensors of a device. [apiName] is the path segment of its time series
 * (devices/{id}/{apiName}); values come in [unit] and are shown with [precision] decimals.
 * Reactions (device alerts) are matched by type: the primary one is the high (day) threshold,
 * the secondary one the low threshold, and for sound the quiet hours one the night threshold.
 */
enum class SensorType(
    val apiName: String,
    @StringRes val titleRes: Int,
    @DrawableRes val image: Int,
    val unit: String,
    val precision: Int,
    val valueRange: ValueRange,
    private val primaryReaction: String?,
    private val secondaryReaction: String?,
    private val quietHoursReaction: String?,
) {
    /**
     * Only temperature shows one decimal. Its minimum and defaults are special-cased rather than
     * taken from this range: with Fahrenheit, the -10 °C minimum becomes -10 × 9/5 + 32 = 14.
     */
    TEMPERATURE("temperature", R.string.sensor_type_temperature, R.drawable.ic_sensor_temperature, "°C", 1, ValueRange(-10.0, 40.0),
        "home:temperature:high", "home:temperature:low", null),
    HUMIDITY("humidity", R.string.sensor_type_humidity, R.drawable.ic_sensor_humidity, "%", 0, ValueRange(0.0, 100.0),
        "home:humidity:high", "home:humidity:low", null),
    /**
     * Sound has no low alert. Its second threshold is the quiet hours one, so evaluateThreshold
     * never flags sound as too low.
     */
    SOUND("sound", R.string.sensor_type_sound, R.drawable.ic_sensor_sound, "dB", 0, ValueRange(30.0, 120.0),
        "home:sound:high", null, "home:sound:high:quiet_hours"),
    /**
     * This sensor has no alert types, so all three reaction functions return null. Its empty unit
     * makes formatValue print the bare number.
     */
    MOTION("motion", R.string.sensor_type_motion, R.drawable.ic_sensor_motion, "", 0, ValueRange(0.0, 100.0),
        null, null, null),
    /**
     * Defaults scale the maximum, not the span: about 600 ppm low and 1400 ppm high, while the
     * range starts at 400.
     */
    AIR_QUALITY("air_quality", R.string.sensor_type_air_quality, R.drawable.ic_sensor_air_quality, "ppm", 0, ValueRange(400.0, 2000.0),
        null, null, null),
    OCCUPANCY("occupancy", R.string.sensor_type_occupancy, R.drawable.ic_sensor_occupancy, "", 0, ValueRange(0.0, 20.0),
        null, null, null);

    /** Text put after a threshold value in the threshold fields. */
    val suffix: String
        get() = unit

    /**
     * Null for sensors that have no alert of this kind.
     */
    fun primaryReactionType(): String? = primaryReaction

    fun secondaryReactionType(): String? = secondaryReaction

    fun quietHoursReactionType(): String? = quietHoursReaction

    /** The value as shown: rounded half up to [precision] decimals, e.g. 21.46 °C gives 21.5. */
    fun toDisplayValue(value: Double): Double =
        BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).toDouble()

    /** The value with [precision] decimals and the unit, e.g. "21.5°C". */
    fun formatValue(value: Double): String = String.format("%.${precision}f", value) + unit

    /** Smallest step between two values shown, e.g. 0.1 with one decimal. */
    fun stepSize(): Double = BigDecimal.ONE.movePointLeft(precision).toDouble()

    /** Lowest threshold that can be set, in °F for temperature when [useFahrenheit]. */
    fun minimumValue(useFahrenheit: Boolean): Double =
        if (this == TEMPERATURE && useFahrenheit) valueRange.min * 9 / 5 + 32 else valueRange.min

    /** High threshold proposed before one is set. */
    fun defaultHighValue(): Double = if (this == TEMPERATURE) 30.0 else valueRange.max * 0.7

    /** Low threshold proposed before one is set. */
    fun defaultLowValue(): Double = if (this == TEMPERATURE) 10.0 else valueRange.max * 0.3

    /**
     * The status text of [value] against the thresholds: above the day (high) threshold, or, but
     * not for sound, whose second threshold is the night one, below the low threshold. Null when
     * the value is missing or within them.
     */
    @StringRes
    fun evaluateThreshold(value: Double?, threshold: ThresholdItem): Int? {
        // A missing reading has no status, whatever the thresholds.
        value ?: return null
        val high = threshold.dayThreshold
        val low = threshold.nightThreshold
        return when {
            // The high threshold is checked first and both comparisons are strict. With day 25 and
            // night 15: 26 is above, 15 gives null, and 14.9 is below.
            high != null && value > high -> R.string.sensor_value_above_threshold
            this != SOUND && low != null && value < low -> R.string.sensor_value_below_threshold
            else -> null
        }
    }
}
