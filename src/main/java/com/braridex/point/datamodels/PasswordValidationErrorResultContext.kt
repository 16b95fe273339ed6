/*
 * Details of a failed password check: a numeric score, one warning and suggestion texts.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class PasswordValidationErrorResultContext(
    @SerializedName("score")
    val score: Int,
    @SerializedName("warning")
    val warning: String,
    @SerializedName("suggestion")
    val suggestion: List<String>
)
