/*
 * Gson maps the lowercase status strings to these constants through @SerializedName, and a string
 * that matches none deserializes as null.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

/**
 * Whether this app version may still be used ("status" of the app version check).
 */
enum class AppVersionStatus {
    @SerializedName("unknown")
    UNKNOWN,

    @SerializedName("active")
    ACTIVE,

    @SerializedName("deprecated")
    DEPRECATED,

    @SerializedName("blocked")
    BLOCKED,
}
