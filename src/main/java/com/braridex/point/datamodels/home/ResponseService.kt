/*
 * Gson-mapped state of a response service: flags for availability, configuration and activity,
 * dispatch details, and the provider name. Every field is nullable, so any of them may be missing.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * shouldProgressToStatus and shouldProgressToStatusBy belong together: they give a target dispatch
 * status and the Date by which it should be reached.
 */
data class ResponseService(
    @SerializedName("available")
    val available: Boolean?,

    @SerializedName("configured")
    val configured: Boolean?,

    @SerializedName("active")
    val active: Boolean?,

    @SerializedName("automatic_dispatch_disabled")
    val automaticDispatchDisabled: Boolean?,

    @SerializedName("dispatch_status")
    val dispatchStatus: ResponseServiceDispatchStatus?,

    @SerializedName("should_progress_to_status")
    val shouldProgressToStatus: ResponseServiceDispatchStatus?,

    @SerializedName("should_progress_to_status_by")
    val shouldProgressToStatusBy: Date?,

    @SerializedName("provider")
    val provider: String?
)
