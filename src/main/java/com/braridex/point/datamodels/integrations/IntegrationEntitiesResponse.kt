package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

/**
 * Represents the response which lists all the integration's accessible entities.
 *
 * @property entities List of [IntegrationEntity]
 */
data class IntegrationEntitiesResponse(
    @SerializedName("entities")
    val entities: List<IntegrationEntity>
)
