/*
 * Gson reads "day" and "week" into these two constants.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class AggregatedNoiseAnalyticsResolution {
    @SerializedName("day")
    DAY,
    @SerializedName("week")
    WEEK
}
