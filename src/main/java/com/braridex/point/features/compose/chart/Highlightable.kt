/*
 * Lets chart content resolve a date to its data point or its nearest date, and draw a highlight
 * there from the canvas size and both ranges.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import java.util.Date

interface Highlightable {
    fun pointAt(date: Date): ChartDataPoint?
    fun nearestDate(date: Date): Date?

    @Composable
    fun drawHighlight(date: Date,
                      canvasSize: Size,
                      dateRange: DateRange,
                      valueRange: ValueRange)
}
