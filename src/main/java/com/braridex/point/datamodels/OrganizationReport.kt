/*
 * Gson-mapped record of one organization report covering the period from startAt to endAt, with
 * its report type and url.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrganizationReport(
    @SerializedName("report_id")
    val id: String,
    @SerializedName("start_at")
    val startAt: Date,
    @SerializedName("end_at")
    val endAt: Date,
    @SerializedName("report_type")
    val type: OrganizationReportType,
    @SerializedName("url")
    val url: String
)
