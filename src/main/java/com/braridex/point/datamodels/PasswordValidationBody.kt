/*
 * Gson request body carrying one password to be validated.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class PasswordValidationBody(
    @SerializedName("password")
    val password: String
)
