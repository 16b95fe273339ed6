/*
 * Error result of a password check, read by Gson; because it extends IOException it can be thrown,
 * and it implements LocalizeableError through its server message.
 */
package com.braridex.point.datamodels

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.braridex.point.restservices.LocalizeableError
import java.io.IOException

data class PasswordValidationErrorResult(
    @SerializedName("context")
    val context: PasswordValidationErrorResultContext? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("message")
    override val message: String?
) : IOException(), LocalizeableError {

    override fun localize(resources: Resources): String {
        // The resources go unused; a null message gives an empty string.
        return message ?: ""
    }
}
