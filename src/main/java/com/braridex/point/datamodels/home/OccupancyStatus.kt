/*
 * Occupancy statuses read from JSON: unknown, processing, a detected crowd, or waiting for data.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class OccupancyStatus {
    @SerializedName("unknown")
    UKNOWN,
    @SerializedName("processing")
    PROCESSING,
    @SerializedName("crowd_detected")
    CROWD_DETECTED,
    @SerializedName("waiting_for_data")
    WAITING_FOR_DATA
}
