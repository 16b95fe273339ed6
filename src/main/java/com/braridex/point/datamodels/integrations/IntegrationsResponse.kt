/*
 * Gson wrapper whose integrations key holds the list of Integration entries.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class IntegrationsResponse(
    @SerializedName("integrations") var integrations: List<Integration>,
)
