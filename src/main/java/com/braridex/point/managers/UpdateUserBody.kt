/*
 * Holds a user update body in which every field is nullable and starts null, so a caller fills in
 * only the values it wants to send. Six fields come through the constructor, and locale, preferred
 * currency and preferred country are set afterwards through setters. The three location-sharing
 * fields are only initialized to null here. Equality, hashing and toString are written by hand
 * over all twelve fields.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.TemperatureUnit

/**
 * The language parameter is serialized as preferred_language, which is separate from the locale
 * field set later through setLocale.
 */
class UpdateUserBody(
    @SerializedName("fullname")
    private var fullname: String? = null,
    @SerializedName("email")
    private var email: String? = null,
    @SerializedName("phone_number")
    private var phoneNumber: String? = null,
    @SerializedName("email_notifications")
    private var emailNotifications: Boolean? = null,
    @SerializedName("temperature_unit")
    private var temperatureUnit: TemperatureUnit? = null,
    @SerializedName("preferred_language")
    private var language: String? = null,

    ) {
    /**
     * Declared outside the constructor, these fields start null on each new instance and cannot be
     * passed in at construction.
     */
    @SerializedName("share_location")
    private var shareLocation: Boolean? = null

    @SerializedName("location_sharing_mobile_client_id")
    private var locationSharingMobileClientId: String? = null

    @SerializedName("location_sharing_mobile_client_name")
    private var locationSharingMobileClientName: String? = null

    @SerializedName("locale")
    private var locale: String? = null

    @SerializedName("preferred_currency_code")
    private var preferredCurrencyCode: String? = null

    @SerializedName("preferred_country_code")
    private var preferredCountryCode: String? = null

    /**
     * Only the language field can be read back from outside; the other values stay private.
     */
    fun getLanguage(): String? {
        return language
    }

    /**
     * Passing null clears the value, and with Gson's default settings a null locale is then left
     * out of the JSON.
     */
    fun setLocale(locale: String?) {
        this.locale = locale
    }

    /**
     * Replaces any earlier country code; null clears it.
     */
    fun setPreferredCountryCode(preferredCountryCode: String?) {
        this.preferredCountryCode = preferredCountryCode
    }

    /**
     * Replaces any earlier currency code; null clears it.
     */
    fun setPreferredCurrencyCode(preferredCurrencyCode: String?) {
        this.preferredCurrencyCode = preferredCurrencyCode
    }

    /**
     * Compares all twelve fields in turn, so two bodies built with the same arguments differ once
     * a setter is called on only one of them, for example setLocale("en").
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserBody) return false

        if (fullname != other.fullname) return false
        if (email != other.email) return false
        if (phoneNumber != other.phoneNumber) return false
        if (emailNotifications != other.emailNotifications) return false
        if (shareLocation != other.shareLocation) return false
        if (temperatureUnit != other.temperatureUnit) return false
        if (locationSharingMobileClientId != other.locationSharingMobileClientId) return false
        if (locationSharingMobileClientName != other.locationSharingMobileClientName) return false
        if (locale != other.locale) return false
        if (preferredCurrencyCode != other.preferredCurrencyCode) return false
        if (preferredCountryCode != other.preferredCountryCode) return false
        if (language != other.language) return false

        return true
    }

    /**
     * Combines the same twelve fields with multiplier 31 in the equals order, with null counting
     * as 0, so equal bodies give equal hashes.
     */
    override fun hashCode(): Int {
        var result = fullname?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (emailNotifications?.hashCode() ?: 0)
        result = 31 * result + (shareLocation?.hashCode() ?: 0)
        result = 31 * result + (temperatureUnit?.hashCode() ?: 0)
        result = 31 * result + (locationSharingMobileClientId?.hashCode() ?: 0)
        result = 31 * result + (locationSharingMobileClientName?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (preferredCurrencyCode?.hashCode() ?: 0)
        result = 31 * result + (preferredCountryCode?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints property names, for example language rather than preferred_language.
     */
    override fun toString(): String {
        return "UpdateUserBody(" +
                "fullname=$fullname, " +
                "email=$email, " +
                "phoneNumber=$phoneNumber, " +
                "emailNotifications=$emailNotifications, " +
                "shareLocation=$shareLocation, " +
                "temperatureUnit=$temperatureUnit, " +
                "locationSharingMobileClientId=$locationSharingMobileClientId, " +
                "locationSharingMobileClientName=$locationSharingMobileClientName, " +
                "locale=$locale, " +
                "preferredCurrencyCode=$preferredCurrencyCode, " +
                "preferredCountryCode=$preferredCountryCode, " +
                "language=$language" +
                ")"
    }
}
