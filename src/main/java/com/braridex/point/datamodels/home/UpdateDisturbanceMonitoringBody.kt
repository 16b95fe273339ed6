/*
 * Gson body for disturbance-monitoring changes; all four fields are optional and default to null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class UpdateDisturbanceMonitoringBody(
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("local_reaction") val localReaction: Boolean? = null
)
