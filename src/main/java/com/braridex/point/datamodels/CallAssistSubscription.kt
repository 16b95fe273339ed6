/*
 * A Gson-mapped wrapper holding a single nullable call assist subscription status.
 */
package com.braridex.point.datamodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CallAssistSubscription(
    @SerializedName("status")
    val status: CallAssistSubscriptionStatus?
)
