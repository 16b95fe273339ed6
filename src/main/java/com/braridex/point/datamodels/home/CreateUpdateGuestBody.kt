/*
 * Serializes guest details to JSON under snake_case keys; name, phone number and check-in time are
 * required, while email and check-out time may be null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

data class CreateUpdateGuestBody(
    @SerializedName("name")
    var name: String,
    @SerializedName("phone_number")
    var phoneNumber: String,
    @SerializedName("email")
    var email: String?,
    @SerializedName("checkin_time")
    var checkInTime: String,
    @SerializedName("checkout_time")
    var checkOutTime: String?
)
