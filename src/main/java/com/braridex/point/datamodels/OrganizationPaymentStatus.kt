/*
 * Gson-mapped payment state of an organization, with optional times at which suspension and
 * cancellation take effect.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrganizationPaymentStatus(
    @SerializedName("status")
    val status: PaymentStatusState,
    @SerializedName("will_be_suspended_at")
    val willBeSuspendedAt: Date?,
    @SerializedName("will_be_cancelled_at")
    val willBeCancelledAt: Date?
)
