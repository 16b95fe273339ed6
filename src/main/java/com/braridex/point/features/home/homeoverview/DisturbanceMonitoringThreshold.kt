package com.braridex.point.features.home.homeoverview

/**
 * The sound reaction that applies to a device: the noise level in dB ([thresholdValue]) and how
 * long, in seconds, it must last ([duration]).
 */
data class DisturbanceMonitoringThreshold(
    val thresholdValue: Double,
    val duration: Double,
)
