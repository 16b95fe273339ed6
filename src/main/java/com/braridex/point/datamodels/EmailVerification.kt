/*
 * Holds whether an email address is verified and when the verification email was sent, mapped from
 * JSON by Gson; equality, hashing and toString cover both fields, so two instances compare by
 * value.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

import java.util.Date

class EmailVerification {

    @SerializedName("verified")
    var verified: Boolean = false

    @SerializedName("email_sent_at")
    var emailSentAt: Date? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailVerification) return false

        if (verified != other.verified) return false
        if (emailSentAt != other.emailSentAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = verified.hashCode()
        // A null send time counts as 0 in the hash.
        result = 31 * result + (emailSentAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmailVerification(verified=$verified, emailSentAt=$emailSentAt)"
    }

}
