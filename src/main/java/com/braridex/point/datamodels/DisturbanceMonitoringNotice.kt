/*
 * Gson-mapped payload holding optional SMS and automated-call text for a disturbance-monitoring
 * notice.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class DisturbanceMonitoringNotice(
    @SerializedName("sms_content")
    val smsContent: String? = null,
    @SerializedName("autocall_content")
    val autocallContent: String? = null
)
