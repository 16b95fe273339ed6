/*
 * Pairs a DateRange with a Double resolution.
 */
package com.braridex.point.features.compose.chart

data class DataRequestRange(val dateRange: DateRange, val resolution: Double)
