package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * The network the device reports over ("network_interface").
 */
enum class DeviceNetworkInterface {
    @SerializedName("wifi")
    WIFI,

    @SerializedName("cellular")
    CELLULAR,

    @SerializedName("ethernet")
    ETHERNET,
}
