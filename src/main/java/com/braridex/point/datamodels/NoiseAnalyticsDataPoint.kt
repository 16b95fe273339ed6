/*
 * Gson model of one noise analytics point: an integer aggregate and the date it is grouped by.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class NoiseAnalyticsDataPoint(
    @SerializedName("aggregation")
    val aggregation: Int,
    @SerializedName("grouped_by")
    val groupedBy: Date
)
