/*
 * Request body that pairs a Password object with an email under the Gson keys.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * password is required and read-only, while email is a var that can be set after construction.
 */
data class UpdatePasswordRequest(
    @SerializedName("password")
    val password: Password,
    @SerializedName("email")
    var email: String = ""
)
