package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Outcome of the device's last self test; any result other than OK is shown as an error.
 */
enum class DeviceSelfTestResult {
    @SerializedName("ok")
    OK,
}
