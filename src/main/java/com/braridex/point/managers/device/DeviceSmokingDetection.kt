/*
 * Gson model of the smoking detection status and when it was last updated.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import java.util.Date

data class DeviceSmokingDetection(
    @SerializedName("status")
    val status: SmokingDetectionStatus? = null,

    @SerializedName("updated_at")
    val updatedAt: Date? = null
)
