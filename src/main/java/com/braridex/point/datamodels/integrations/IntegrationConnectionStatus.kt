package com.braridex.point.datamodels.integrations

import com.google.gson.annotations.SerializedName

/**
 * Represents the connection status of an integration account.
 *
 * @property accountId The account id for this connection.
 * @property accountEmail The email used for the account id.
 * @property status The [IntegrationConnectionStatusType] for this account.
 */
data class IntegrationConnectionStatus(
    @SerializedName("account_id")
    val accountId: String,
    @SerializedName("email")
    val accountEmail: String?,
    @SerializedName("status")
    val status: IntegrationConnectionStatusType
)
