/*
 * Gson-mapped record that ties a link id to a home id and an entity id.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class IntegrationLink(
    @SerializedName("id") var id: String,
    @SerializedName("home_id") var homeId: String,
    @SerializedName("entity_id") var entityId: String,
)
