/*
 * Kinds of integration read by their lowercase JSON names: pms, ota, lock, hvac, guest experience,
 * and automation.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

enum class IntegrationType {
    @SerializedName("pms")
    PMS,
    @SerializedName("ota")
    OTA,
    @SerializedName("lock")
    LOCK,
    @SerializedName("hvac")
    HVAC,
    @SerializedName("guest_experience")
    GUEST_EXPERIENCE,
    @SerializedName("automation")
    AUTOMATION
}
