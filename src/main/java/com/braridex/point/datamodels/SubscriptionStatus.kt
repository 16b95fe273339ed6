/*
 * Gson maps these four strings; "none" is a real value, distinct from a status that is missing.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class SubscriptionStatus {
    @SerializedName("suspended")
    SUSPENDED,
    @SerializedName("cancelled")
    CANCELLED,
    @SerializedName("non_renewing")
    NON_RENEWING,
    @SerializedName("none")
    NONE
}
