/*
 * Smoking detection settings read from JSON: on or off.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class SmokingDetectionState {
    @SerializedName("on")
    ON,
    @SerializedName("off")
    OFF
}
