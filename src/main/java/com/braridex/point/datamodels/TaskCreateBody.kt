/*
 * Builds the JSON body for creating a task; its fields are private, so Gson can write them but
 * other Kotlin code can't read them.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * Only homeId and assignedTo may be null; every other field must be given.
 */
data class TaskCreateBody(
    @SerializedName("category")
    private val category: String,
    @SerializedName("home_id")
    private val homeId: String?,
    @SerializedName("title")
    private val title: String,
    @SerializedName("description")
    private val description: String,
    @SerializedName("status")
    private val status: Task.Status,
    @SerializedName("assigned_to")
    private val assignedTo: Task.AssignedTo?,
    @SerializedName("time_window")
    private val timeWindow: Task.TimeWindow
)
