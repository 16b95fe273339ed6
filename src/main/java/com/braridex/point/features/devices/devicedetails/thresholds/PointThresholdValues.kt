/*
 * Groups optional threshold items for sound, night sound, temperature, humidity and noise
 * duration, each null when not given.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

data class PointThresholdValues(
    val soundThreshold: ThresholdItem? = null,
    val soundThresholdNight: ThresholdItem? = null,
    val temperatureThreshold: ThresholdItem? = null,
    val humidityThreshold: ThresholdItem? = null,
    val noiseDuration: ThresholdItem? = null
)
