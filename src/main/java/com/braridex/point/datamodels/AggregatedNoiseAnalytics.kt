/*
 * A Gson-mapped series of noise analytics data points, labelled with an aggregation type; both
 * fields are declared non-null.
 */
package com.braridex.point.datamodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AggregatedNoiseAnalytics(
    @SerializedName("type")
    val type: AggregatedNoiseAnalyticsType,
    @SerializedName("data")
    val data: List<NoiseAnalyticsDataPoint>
)
