/*
 * Chart x-axis styles that decide where the first date falls.
 */
package com.braridex.point.features.compose.chart

/**
 * DYNAMIC_DATES starts the axis at the range start and marks major ticks; STATIC_DATES starts on a
 * step boundary.
 */
enum class XAxisStyle {
    DYNAMIC_DATES,
    STATIC_DATES
}
