/*
 * Response envelope whose subscription key holds the user's subscription.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class UserSubscriptionResponse(
    @SerializedName("subscription")
    val subscription: UserSubscription
)
