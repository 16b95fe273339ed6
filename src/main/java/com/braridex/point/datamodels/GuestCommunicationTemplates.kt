/*
 * Gson wrapper that reads the rule_templates array into the same rule type used for ordinary
 * rules.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class GuestCommunicationTemplates(
    @SerializedName("rule_templates")
    val rules: List<GuestCommunicationRule>
)
