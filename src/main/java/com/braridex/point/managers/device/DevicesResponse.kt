/*
 * Models one page of a device list response: the devices array together with its paging object.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.Paging

data class DevicesResponse(
    @SerializedName("devices")
    val devices: List<Device>,
    @SerializedName("paging")
    val paging: Paging
)
