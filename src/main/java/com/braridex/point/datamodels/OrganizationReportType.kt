/*
 * One report kind, which Gson serializes as "noise".
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class OrganizationReportType {
    @SerializedName("noise")
    NOISE
}
