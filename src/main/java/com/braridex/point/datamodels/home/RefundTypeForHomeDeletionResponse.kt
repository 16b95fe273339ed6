/*
 * Gson wrapper exposing the refund type found under the refund key.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class RefundTypeForHomeDeletionResponse(
    @SerializedName("refund")
    val refund: RefundTypeForHomeDeletion
)
