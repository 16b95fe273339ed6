/*
 * Gson model naming a home and the start_at and end_at dates that bound an incident report.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class IncidentReportBody(
    @SerializedName("start_at")
    val startAt: Date,
    @SerializedName("end_at")
    val endAt: Date,
    @SerializedName("home_id")
    val homeId: String
)
