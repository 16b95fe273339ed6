/*
 * Turns a time-series payload into chart series. Each row of values becomes a ChartDataPoint, and
 * rows that cannot be plotted split the points into separate runs so a chart shows gaps. unit and
 * timeResolution are not read here.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.features.compose.chart.ChartDataPoint
import java.util.Date

/**
 * Time series data
 * @property values List of records
 */
data class TimeSeriesDataResponse(
    @SerializedName("unit")
    val unit: String? = null,
    @SerializedName("time_resolution")
    val timeResolution: Double? = null,
    @SerializedName("values")
    val values: List<List<Double>> = emptyList()
) {

    /**
     * ["timestamp", "average", "min", "max"]
     */
    fun toChartSeries(transformValue: (Double?) -> Double?): List<List<ChartDataPoint>> {
        // A row becomes null when it lacks a timestamp or a second element, or when transformValue
        // returns null for the average. Min and max can each be null. Seconds are scaled to
        // milliseconds, so 12.5 becomes Date(12500).
        val dataPoints: List<ChartDataPoint?> = values.map { reading ->
            val timeValueSeconds: Double? = reading.firstOrNull()
            val average: Double? = reading.getSecondOrNull()
            average?.run {
                if (timeValueSeconds != null) {
                    val transformedValue = transformValue(average)
                    transformedValue?.let { avg ->
                        ChartDataPoint(
                            date = Date((timeValueSeconds * 1000).toLong()),
                            value = avg,
                            minValue = transformValue(reading.getOrNull(2)),
                            maxValue = transformValue(reading.getOrNull(3))
                        )
                    }
                } else null
            }
        }

        // Each point is appended to the last run, and a null starts a new run only if the last run
        // has points. So [p1, null, null, p2] gives [[p1], [p2]]. Empty values give one empty
        // series, and a trailing null leaves an empty last series.
        return dataPoints.fold(listOf(emptyList<ChartDataPoint?>())) { allSeries, dataPoint ->
            if (dataPoint == null) {
                if (allSeries.last().isEmpty()) {
                    allSeries
                } else {
                    allSeries + listOf(emptyList<ChartDataPoint?>())
                }
            } else {
                // Replaces the last run with itself plus the point.
                allSeries
                    .dropLast(1)
                    .plus(listOf(allSeries.last() + dataPoint))
            }
        }.map { it.filterNotNull() }
    }
}
