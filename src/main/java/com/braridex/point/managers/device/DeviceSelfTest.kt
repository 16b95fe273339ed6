/*
 * Gson model of a self-test: its result and when it was last performed and requested.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import java.util.Date

data class DeviceSelfTest(
    @SerializedName("result")
    val result: DeviceSelfTestResult? = null,

    @SerializedName("last_performed_at")
    val lastPerformedAt: Date? = null,

    @SerializedName("last_requested_at")
    val lastRequestedAt: Date? = null
)
