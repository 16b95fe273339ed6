/*
 * Gson serializes this as a single "report_type" field that holds the report's string.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class CreateOrganizationReportBody(
    @SerializedName("report_type")
    val type: OrganizationReportType
)
