/*
 * Offline-sensor filters, serialized as any or all.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class OfflineSensorsFilter {
    @SerializedName("any")
    ANY,
    @SerializedName("all")
    ALL
}
