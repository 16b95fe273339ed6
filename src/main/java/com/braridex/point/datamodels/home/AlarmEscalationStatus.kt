/*
 * Escalation states of a home's alarm, read by their snake_case names: none, countdown, escalated
 * automatically or manually, or cancelled.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class AlarmEscalationStatus {
    @SerializedName("none")
    NONE,
    @SerializedName("countdown")
    COUNTDOWN,
    @SerializedName("escalated_automatically")
    ESCALATED_AUTOMATICALLY,
    @SerializedName("escalated_manually")
    ESCALATED_MANUALLY,
    @SerializedName("escalation_cancelled")
    ESCALATION_CANCELLED
}
