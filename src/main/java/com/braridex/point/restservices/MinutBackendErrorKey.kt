package com.braridex.point.restservices

import com.google.gson.annotations.SerializedName

/**
 * The backend's `error_key` values that the app gives its own text.
 */
enum class MinutBackendErrorKey {
    @SerializedName("members_still_in_home") MEMBERS_STILL_IN_HOME,
    @SerializedName("insufficient_access") INSUFFICIENT_ACCESS,
    @SerializedName("subscription_violation") SUBSCRIPTION_VIOLATION,
    @SerializedName("conflicting_scheduled_alarm_rule") CONFLICTING_SCHEDULED_ALARM_RULE,
    @SerializedName("content_parse_error") CONTENT_PARSE_ERROR,
    @SerializedName("unsupported_shortcode") UNSUPPORTED_SHORTCODE,
    @SerializedName("no_registered_job") NO_REGISTERED_JOB,
    @SerializedName("no_homes") NO_HOMES,
    @SerializedName("invalid_subscription_status") INVALID_SUBSCRIPTION_STATUS,
    @SerializedName("payment_error") PAYMENT_ERROR,
    @SerializedName("too_many_devices_in_home") TOO_MANY_DEVICES_IN_HOME,
}
