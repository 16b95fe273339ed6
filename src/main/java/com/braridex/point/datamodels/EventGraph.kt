/*
 * Gson-mapped event graph with nullable start and end dates, a unit label and an integer sensor
 * type, all private.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventGraph(
    @SerializedName("start_at") private val startAt: Date?,
    @SerializedName("end_at") private val endAt: Date?,
    @SerializedName("unit") private val unit: String?,
    @SerializedName("sensor_type") private val sensorType: Int?
)
