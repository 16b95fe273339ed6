/*
 * Gson maps one referral entry, as listed in a referrals history response.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import java.util.Date

/**
 * Implements Identifiable through its id, and parses referral_status_at into a Date alongside the
 * status.
 */
data class ReferralItem(
    @SerializedName("id")
    override val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("referral_status")
    val status: ReferralStatus,
    @SerializedName("referral_status_at")
    val referralStatusAt: Date
) : Identifiable
