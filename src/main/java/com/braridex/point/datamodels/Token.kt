/*
 * Gson-mapped token response with access and refresh tokens, expiry and user id.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("user_id")
    val userId: String
) {
    /**
     * Sets tokenType and refreshToken to empty strings rather than null.
     */
    constructor(
        expiresIn: Long,
        accessToken: String,
        userId: String
    ) : this("", accessToken, expiresIn, "", userId)
}
