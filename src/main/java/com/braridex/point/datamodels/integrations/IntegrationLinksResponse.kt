/*
 * Gson wrapper whose links key holds the list of IntegrationLink entries.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class IntegrationLinksResponse(
    @SerializedName("links") var links: List<IntegrationLink>,
)
