/*
 * Dispatch statuses of a response service read from JSON: searching, dispatched, on the way,
 * arrived, callout completed, or unknown.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class ResponseServiceDispatchStatus {
    @SerializedName("searching")
    SEARCHING,
    @SerializedName("dispatched")
    DISPATCHED,
    @SerializedName("on_way")
    ON_WAY,
    @SerializedName("arrived")
    ARRIVED,
    @SerializedName("soiria_callout_completed")
    SOIRIA_CALLOUT_COMPLETED,
    @SerializedName("unknown")
    UNKNOWN
}
