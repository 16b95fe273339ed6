/*
 * Wraps one email verification type, which Gson writes under the verification_type key.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.EmailVerificationType

data class EmailVerificationTypeBody(
    @SerializedName("verification_type")
    val verificationType: EmailVerificationType
)
