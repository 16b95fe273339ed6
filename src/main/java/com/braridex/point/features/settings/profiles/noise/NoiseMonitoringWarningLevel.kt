/*
 * Warning levels the preset screens branch on to choose which notice they read or write.
 */
package com.braridex.point.features.settings.profiles.noise

/**
 * The three notices of disturbance monitoring, from the first (quietest) to the third; analyticsName
 * names the level in tracked events.
 */
enum class NoiseMonitoringWarningLevel(val analyticsName: String) {
    FIRST("First"),
    SECOND("Second"),
    THIRD("Third"),
}
