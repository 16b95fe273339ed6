/*
 * Wraps one nullable add-on id read from JSON by Gson.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class SubscriptionAddon(
    @SerializedName("id")
    val id: String?
)
