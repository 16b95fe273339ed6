/*
 * Gson body for a token request; the optional credential fields that are filled depend on
 * grantType.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class TokenRequestBody(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("grant_type")
    val grantType: GrantType,
    @SerializedName("username")
    val userName: String?,
    @SerializedName("password")
    val password: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
) {
    /**
     * Builds a refresh request: userName, password and code are null, and only refreshToken is
     * passed through.
     */
    constructor(
        clientId: String,
        clientSecret: String,
        grantType: GrantType,
        refreshToken: String?
    ) :
        this(clientId, clientSecret, grantType, null, null, null, refreshToken)
}
