/*
 * Gson model of a task with three nested types: its status, its assignee and its time window.
 * Status, time window and most text fields are nullable, so a sparse response still parses.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A task of an organization, optionally tied to a home and assigned to a member. */
data class Task(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    val category: String?,
    @SerializedName("home_id")
    val homeId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: Status?,
    @SerializedName("assigned_to")
    val assignedTo: AssignedTo,
    @SerializedName("time_window")
    val timeWindow: TimeWindow?
) {
    /**
     * Three progress states; Gson reads any other string as null.
     */
    enum class Status {
        @SerializedName("todo")
        TODO,
        @SerializedName("in_progress")
        IN_PROGRESS,
        @SerializedName("done")
        DONE
    }

    data class AssignedTo(
        @SerializedName("type")
        val assigneeType: Type,
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val assigneeName: String = ""
    ) {
        /**
         * The kinds of assignee; Gson reads an unknown type as null.
         */
        enum class Type {
            @SerializedName("member")
            MEMBER,
            @SerializedName("unassigned")
            UNASSIGNED
        }
    }

    /**
     * Holds a single optional date; the app's Gson date settings decide how "date" is parsed.
     */
    data class TimeWindow(
        @SerializedName("date")
        val date: Date?
    )
}
