/*
 * Gson body for updating smoking-detection state and status; both default to null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UpdateSmokingDetectionBody(
    @SerializedName("state") val state: SmokingDetectionState? = null,
    @SerializedName("status") val status: SmokingDetectionStatus? = null
)
