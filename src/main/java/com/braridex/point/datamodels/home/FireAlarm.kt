/*
 * A Gson model of fire-alarm availability, its status and the Date it was last updated, all three
 * non-null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FireAlarm(
    @SerializedName("available")
    var available: Boolean,
    @SerializedName("updated_at")
    var updatedAt: Date,
    @SerializedName("status")
    var status: FireAlarmStatus
)
