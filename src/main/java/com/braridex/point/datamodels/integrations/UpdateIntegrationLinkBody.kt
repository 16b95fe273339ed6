/*
 * Wraps an UpdateIntegrationLink under a JSON link key for Gson.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class UpdateIntegrationLinkBody(
    @SerializedName("link") val link: UpdateIntegrationLink,
)
