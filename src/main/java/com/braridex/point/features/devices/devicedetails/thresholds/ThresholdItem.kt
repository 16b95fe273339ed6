/*
 * Holds an optional day and night limit pair, both null by default.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

data class ThresholdItem(
    val dayThreshold: Double? = null,
    val nightThreshold: Double? = null
)
