/*
 * Maps the disturbance-monitoring JSON object onto Kotlin properties with Gson; the state is read
 * from the state_v2 key, not a plain state key.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is nullable, so a response missing any key still yields an instance; the three
 * Date fields depend on the Gson instance's date format, and noise duration is a Double in
 * seconds.
 */
data class DisturbanceMonitoring(
    @SerializedName("disturbance_monitoring_active")
    var active: Boolean?,
    @SerializedName("state_v2")
    var state: DisturbanceMonitoringState?,
    @SerializedName("current_state_update_at")
    var currentStateUpdateAt: Date?,
    @SerializedName("next_state_update_at")
    var nextStateUpdateAt: Date?,
    @SerializedName("noise_duration_seconds")
    var noiseDurationSeconds: Double?,
    @SerializedName("response_service_automatically_dispatched_at")
    var responseServiceAutomaticallyDispatchedAt: Date?,
    @SerializedName("device_triggering_disturbance")
    var triggeringDevice: String?,
    @SerializedName("local_reaction")
    var localReaction: Boolean?
)
