package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

/**
 * This consists of the body we send to the server when verifying the type of a code.
 */
data class CodeVerificationTypeBody(
    @SerializedName("code")
    private var code: String?,
)
