/*
 * Carries a backend error key and an optional message as an IOException, and turns the key into
 * user text from string resources. Both fields start null and are filled after construction, as
 * MinutBackendErrorDeserializer does. localize and hashCode need errorKey to be set first.
 * Equality and hashing use both fields.
 */
package com.braridex.point.restservices

import com.braridex.point.R
import android.content.res.Resources
import java.io.IOException

class MinutBackendError : IOException(), LocalizeableError {
    var errorKey: MinutBackendErrorKey? = null
    var errorMessage: String? = null

    override fun localize(resources: Resources): String {
        // A null errorKey throws NullPointerException here; keys mapped to "" produce no user
        // text.
        return when (errorKey!!) {
            MinutBackendErrorKey.MEMBERS_STILL_IN_HOME -> {

                resources.getString(R.string.error_backend_MembersStillInHome)
            }
            MinutBackendErrorKey.INSUFFICIENT_ACCESS -> {
                resources.getString(R.string.error_backend_InsufficientAccess)
            }
            MinutBackendErrorKey.SUBSCRIPTION_VIOLATION -> resources.getString(R.string.error_backend_SubscriptionViolation)
            MinutBackendErrorKey.CONFLICTING_SCHEDULED_ALARM_RULE -> resources.getString(R.string.error_backend_ConflictingScheduledAlarmRule)
            MinutBackendErrorKey.CONTENT_PARSE_ERROR -> resources.getString(R.string.error_backend_ContentParseError)
            MinutBackendErrorKey.UNSUPPORTED_SHORTCODE -> resources.getString(R.string.error_backend_ContentParseError)
            MinutBackendErrorKey.NO_REGISTERED_JOB -> ""
            MinutBackendErrorKey.NO_HOMES -> ""
            MinutBackendErrorKey.INVALID_SUBSCRIPTION_STATUS -> resources.getString(R.string.error_backend_InvalidSubscriptionStatus)
            MinutBackendErrorKey.PAYMENT_ERROR -> ""
            // The server message, when present, takes priority over the generic pairing text.
            MinutBackendErrorKey.TOO_MANY_DEVICES_IN_HOME -> if (errorMessage != null) {
                errorMessage!!
            } else {
                resources.getString(R.string.error_pairing_too_many_devices)
            }
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Only another MinutBackendError can be equal, and its key and message must both match.
        if (o !is MinutBackendError) return false

        if (errorKey != o.errorKey) return false
        return errorMessage == o.errorMessage
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, combined as 31 * key hash + message hash, with 0 for a
        // null message.
        var result = errorKey!!.hashCode()
        result = 31 * result + if (errorMessage != null) errorMessage!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MinutBackendError(errorKey=$errorKey, errorMessage=$errorMessage)"
    }
}
