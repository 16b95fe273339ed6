/*
 * Gson-mapped guest messaging for disturbance monitoring, with one DisturbanceMonitoringNotice per
 * level from first to third, each null unless set.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class DisturbanceMonitoringGuestCommunication(
    @SerializedName("first_notice") val firstNotice: DisturbanceMonitoringNotice? = null,
    @SerializedName("second_notice") val secondNotice: DisturbanceMonitoringNotice? = null,
    @SerializedName("third_notice") val thirdNotice: DisturbanceMonitoringNotice? = null,
)
