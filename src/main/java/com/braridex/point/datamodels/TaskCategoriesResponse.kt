/*
 * Wraps the JSON categories array as a list of TaskCategory values.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class TaskCategoriesResponse(
    @SerializedName("categories")
    val taskCategories: List<TaskCategory>
)
