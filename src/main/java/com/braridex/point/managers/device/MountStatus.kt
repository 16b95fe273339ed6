package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName

/**
 * Whether the device sits on its mounting plate ("mount_status").
 */
enum class MountStatus {
    @SerializedName("mounted")
    MOUNTED,

    @SerializedName("unmounted")
    UNMOUNTED,
}
