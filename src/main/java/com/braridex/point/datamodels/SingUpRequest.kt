/*
 * Holds a sign-up body that Gson writes under the keys shown; name, email, password, client
 * credentials and the newsletter flag must be given, while currency, country and personal-org
 * settings have defaults.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * preferredLanguage has no default but comes after defaulted parameters, so callers who skip those
 * must pass it by name.
 */
data class SingUpRequest(
    @SerializedName("client_id") var clientId: String?,
    @SerializedName("client_secret") var clientSecret: String?,
    @SerializedName("fullname") var fullname: String?,
    @SerializedName("email") var email: String?,
    @SerializedName("password") var password: String?,
    @SerializedName("subscribe_newsletter") var subscribeNewsletter: Boolean,
    @SerializedName("preferred_currency_code") var preferredCurrencyCode: String? = null,
    @SerializedName("preferred_country_code") var preferredCountryCode: String? = null,
    @SerializedName("create_personal_org") var createPersonalOrg: Boolean? = false,
    @SerializedName("preferred_language") var preferredLanguage: String?
)
