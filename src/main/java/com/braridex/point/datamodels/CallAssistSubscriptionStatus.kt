/*
 * Gson maps "active" and "non_renewing" here; any other string becomes null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class CallAssistSubscriptionStatus {
    @SerializedName("active")
    ACTIVE,
    @SerializedName("non_renewing")
    NON_RENEWING
}
