/*
 * Models an organization as Gson reads it, along with the caller's role and billing state. The
 * role properties compare userRole against fixed sets of roles. getDunningFlowState combines the
 * payment-status dates with the subscription status to choose which payment warning applies, if
 * any, and it reads the clock on every call.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.features.compose.chart.daysToSeconds
import com.braridex.point.features.compose.chart.secondsBetween
import com.braridex.point.utils.Identifiable
import com.braridex.point.utils.Sortable
import java.util.Date

data class Organization(
    @SerializedName(value = "id")
    override val id: String,
    
    @SerializedName(value = "owner_id")
    val ownerId: String?,
    
    @SerializedName(value = "name")
    val name: String,
    
    @SerializedName(value = "personal")
    val personal: Boolean?,
    
    @SerializedName(value = "user_role")
    val userRole: MemberRole?,
    
    @SerializedName(value = "guest_communication")
    val guestCommunication: GuestCommunication? = null,
    
    @SerializedName(value = "sensor_swap")
    val sensorSwap: SensorSwap? = null,
    
    @SerializedName(value = "current_plan")
    val currentPlan: SubscriptionPlan? = null,
    
    @SerializedName(value = "payment_status")
    val paymentStatus: OrganizationPaymentStatus? = null,
    
    @SerializedName(value = "current_subscription_status")
    val subscriptionStatus: SubscriptionStatus? = null,
    
    @SerializedName(value = "burst_mesh_network")
    val burstMeshNetwork: BurstMeshNetwork? = null
) : Identifiable, Sortable {
    /**
     * Lowercasing the name gives keys that order without regard to case.
     */
    override val sortKey: String get() = name.lowercase()
    
    // Role-based checks
    val hasMemberAccess: Boolean get() = userRole == MemberRole.MEMBER || userRole == MemberRole.ADMIN || userRole == MemberRole.OWNER
    /**
     * Unlike hasMemberAccess, this check excludes MEMBER, and a null role fails both checks.
     */
    val hasAdminAccess: Boolean get() = userRole == MemberRole.ADMIN || userRole == MemberRole.OWNER
    
    // Subscription status checks
    val isSuspendedOrCancelled: Boolean get() = subscriptionStatus == SubscriptionStatus.SUSPENDED || subscriptionStatus == SubscriptionStatus.CANCELLED
    
    /**
     * Gets the current dunning flow state based on payment failure timing and suspension status.
     * Returns null if no dunning flow should be shown.
     */
    fun getDunningFlowState(): DunningFlowState? {
        // The time is read on each call, so two calls on the same data can give different results.
        val now = Date()
        
        // Check the payment status for an upcoming suspension date
        paymentStatus?.willBeSuspendedAt?.let { willBeSuspendedAt ->
            val secondsUntilSuspension = willBeSuspendedAt.secondsBetween(now)
            
            // Both ranges are inclusive and the branches are tried in order, so a value of exactly
            // daysToSeconds(7.0) yields PaymentFailed. A value outside 0 to 8 days, such as 10
            // days or a negative one, falls through to the suspension check below.
            when {
                // Payment failed: between 7 and 8 days
                secondsUntilSuspension in daysToSeconds(7.0)..daysToSeconds(8.0) -> {
                    // The flag is true only when the caller's role is OWNER.
                    return DunningFlowState.PaymentFailed(userRole == MemberRole.OWNER)
                }
                // Pre-suspended: between 0 and 7 days
                secondsUntilSuspension in 0.0..daysToSeconds(7.0) -> {
                    return DunningFlowState.PreSuspended(
                        userRole == MemberRole.OWNER,
                        willBeSuspendedAt
                    )
                }
            }
        }
        
        // Check if currently suspended - must have payment status with a cancellation date
        if (subscriptionStatus == SubscriptionStatus.SUSPENDED && 
            paymentStatus?.willBeCancelledAt != null) {
            // This is reached only when no warning window matched, and it needs both SUSPENDED
            // status and a cancellation date.
            return DunningFlowState.Suspended(
                userRole == MemberRole.OWNER,
                paymentStatus.willBeCancelledAt
            )
        }
        
        // Null means no dunning flow, for example when the status is not SUSPENDED and there is no
        // suspension date inside the window.
        return null
    }
}
