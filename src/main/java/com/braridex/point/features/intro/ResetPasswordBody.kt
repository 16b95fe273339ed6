/*
 * Request body that Gson serializes into a single email field.
 */
package com.braridex.point.features.intro

import com.google.gson.annotations.SerializedName

data class ResetPasswordBody(
    @SerializedName("email")
    val email: String
)
