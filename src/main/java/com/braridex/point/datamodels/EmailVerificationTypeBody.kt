/*
 * Request body carrying a verification type, serialized by Gson as "verification_type".
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class EmailVerificationTypeBody(
    @SerializedName("verification_type")
    private val verificationType: EmailVerificationType
)
