/*
 * Each trigger pairs its serialized string with a string resource for its title; Gson reads any
 * unknown string as null, so callers get no title for it.
 */
package com.braridex.point.datamodels

import androidx.annotation.StringRes
import com.braridex.point.R
import com.google.gson.annotations.SerializedName

/** The event a guest communication rule is sent relative to. */
enum class GuestCommunicationTrigger(@StringRes val titleRes: Int) {
    @SerializedName("checkin")
    CHECKIN(R.string.guest_communication_trigger_checkin),

    @SerializedName("alarm_invalid")
    ALARM_INVALID(R.string.guest_communication_trigger_alarm_invalid)
}
