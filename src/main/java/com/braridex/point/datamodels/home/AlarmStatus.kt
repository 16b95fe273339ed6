/*
 * States of a home's alarm as JSON names them: on or off, either grace period, and a critical
 * event.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class AlarmStatus {
    @SerializedName("on")
    ON,
    @SerializedName("off")
    OFF,
    @SerializedName("on_grace_period")
    ON_GRACE_PERIOD,
    @SerializedName("off_grace_period")
    OFF_GRACE_PERIOD,
    @SerializedName("critical_event")
    CRITICAL_EVENT
}
