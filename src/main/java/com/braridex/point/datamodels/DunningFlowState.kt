/*
 * Sealed states of a failed-payment flow; every case records organization ownership, and two cases
 * carry the date when suspension or cancellation takes effect.
 */
package com.braridex.point.datamodels

import java.util.Date

sealed class DunningFlowState {

    data class PaymentFailed(
        val isOrganizationOwner: Boolean,
    ) : DunningFlowState()

    data class PreSuspended(
        val isOrganizationOwner: Boolean,
        val willBeSuspendedAt: Date,
    ) : DunningFlowState()

    data class Suspended(
        val isOrganizationOwner: Boolean,
        val willBeCancelledAt: Date,
    ) : DunningFlowState()

}
