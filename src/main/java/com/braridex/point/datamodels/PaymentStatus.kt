/*
 * Gson-mapped payment status holding only its state value.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class PaymentStatus(
    @SerializedName("status")
    val status: PaymentStatusState
)
