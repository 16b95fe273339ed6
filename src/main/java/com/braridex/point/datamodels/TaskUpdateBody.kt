/*
 * Builds a partial task update body in which each field defaults to null, so callers set only what
 * changes.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out of the JSON rather than sent as null.
 */
data class TaskUpdateBody(
    @SerializedName("category")
    private val category: String? = null,
    @SerializedName("home_id")
    private val homeId: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("status")
    private val status: Task.Status? = null,
    @SerializedName("assigned_to")
    private val assignedTo: Task.AssignedTo? = null,
    @SerializedName("time_window")
    private val timeWindow: Task.TimeWindow? = null
)
