/*
 * Link fields for an update: home and entity ids are required, and the account id may be null.
 */
package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

data class UpdateIntegrationLink(
    @SerializedName("home_id") val homeId: String,
    @SerializedName("entity_id") val entityId: String,
    @SerializedName("account_id") val accountId: String?,
)
