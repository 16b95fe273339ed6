/*
 * Guest record read from JSON by Gson, with each snake_case key mapped onto a property.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Only guestId and readOnly are non-nullable, so callers must handle a missing name, phone, times,
 * source, access code or validation flag.
 */
data class Guest(
    @SerializedName("guest_id")
    val guestId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("checkin_time")
    val checkInTime: Date?,
    @SerializedName("checkout_time")
    val checkOutTime: Date?,
    @SerializedName("readonly")
    val readOnly: Boolean,
    @SerializedName("source")
    val source: String?,
    @SerializedName("access_code")
    val accessCode: String?,
    @SerializedName("phone_number_validated")
    val phoneNumberValidated: Boolean?,
) : Serializable
