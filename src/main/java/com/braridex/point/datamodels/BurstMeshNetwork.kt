/*
 * A Gson-mapped mesh network setting: an enabled flag and a numeric network id.
 */
package com.braridex.point.datamodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BurstMeshNetwork(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("network_id")
    val networkId: Long
)
