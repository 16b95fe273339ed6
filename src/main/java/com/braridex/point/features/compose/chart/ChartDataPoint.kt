/*
 * One chart sample: a value, an optional minimum and maximum, and its date.
 */
package com.braridex.point.features.compose.chart

import java.util.Date

data class ChartDataPoint(val value: Double, val minValue: Double?, val maxValue: Double?, val date: Date)
