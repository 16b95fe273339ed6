/*
 * Holds one subscriber record that Gson fills from snake_case JSON keys, with nearly every field
 * nullable because the payload may omit it. An extension function then combines the plan, the
 * status and the creation time to decide whether a user counts as a legacy Starter user.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A User represents a subscriber of the service.
 */
data class User(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("fullname")
    val fullname: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("created_at")
    val createdAt: Date?,

    @SerializedName("email_notifications")
    val emailNotifications: Boolean?,

    @SerializedName("temperature_unit")
    val temperatureUnit: TemperatureUnit?,

    @SerializedName("profile_image_url")
    val profileImageUrl: String?,

    @SerializedName("roles")
    val roles: List<String>?,

    @SerializedName("preferred_currency_code")
    val preferredCurrencyCode: String?,

    @SerializedName("preferred_country_code")
    val preferredCountryCode: String?,

    @SerializedName("preferred_language")
    val language: String?,

    @SerializedName("current_plan")
    val subscriptionPlan: SubscriptionPlan?,

    @SerializedName("billing_period")
    val subscriptionBillingPeriod: SubscriptionBillingPeriod?,

    @SerializedName("payment_status")
    private val paymentStatus: PaymentStatus?,

    @SerializedName("email_verification")
    val emailVerification: EmailVerification?,

    @SerializedName("subscription_status")
    val subscriptionStatus: SubscriptionStatus?,

)

/**
 * Returns true only when the plan is STARTER, the status is anything other than CANCELLED, and the
 * account was created before the fixed cutoff instant; a null status also passes the CANCELLED
 * check.
 */
fun User.isLegacyStarterUser(): Boolean {
    /**
     * A missing createdAt falls back to the current time, which is normally past the cutoff, so a
     * user without a creation date is normally not treated as legacy.
     */
    return (this.subscriptionPlan == SubscriptionPlan.STARTER &&
            this.subscriptionStatus != SubscriptionStatus.CANCELLED &&
            // 2022-06-01T00:00+02:00
            (this.createdAt ?: Date()) < Date(1654034400000L))
}
