package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * How often the device sends sensor values ("report_interval").
 */
enum class DeviceReportInterval {
    @SerializedName("fast")
    FAST,

    @SerializedName("default")
    DEFAULT,
}
