/*
 * Wraps the add-on list of a user's subscription for Gson deserialization.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class UserSubscription(
    @SerializedName("addons")
    val addons: List<SubscriptionAddon>?
)
