/*
 * Holds a token request body that Gson writes under the snake_case keys shown; grant_type starts
 * as password, for sign-in with username and password.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("client_secret") var clientSecret: String?,
    @SerializedName("grant_type") var grantType: String = "password",
    @SerializedName("refresh_token") var refreshToken: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("code") var code: String? = null
) {
    /**
     * Changes only grant_type, in place; refreshToken has to be set on its own.
     */
    fun setRefreshGrantType() {
        grantType = "refresh_token"
    }
}
