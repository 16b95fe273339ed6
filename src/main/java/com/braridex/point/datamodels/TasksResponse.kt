/*
 * Pairs one page of tasks with the paging data returned beside it.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class TasksResponse(
    @SerializedName("paging")
    val paging: Paging,
    @SerializedName("tasks")
    val tasks: List<Task>
)
