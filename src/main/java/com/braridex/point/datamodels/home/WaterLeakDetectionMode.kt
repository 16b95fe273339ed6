/*
 * Water leak detection modes read from JSON: enabled or disabled.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class WaterLeakDetectionMode {
    @SerializedName("enabled")
    ENABLED,
    @SerializedName("disabled")
    DISABLED
}
