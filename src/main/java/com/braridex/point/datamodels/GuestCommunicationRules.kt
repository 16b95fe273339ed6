/*
 * Gson model that reads the JSON "rules" array into a list of guest communication rules.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class GuestCommunicationRules(
    @SerializedName("rules")
    val rules: List<GuestCommunicationRule>
)
