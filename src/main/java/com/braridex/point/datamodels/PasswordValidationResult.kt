/*
 * Gson-mapped outcome of a password check: a status text and a score.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class PasswordValidationResult(
    @SerializedName("status")
    val status: String,
    @SerializedName("score")
    val score: Int
)
