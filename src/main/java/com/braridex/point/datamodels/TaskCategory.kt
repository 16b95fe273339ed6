/*
 * Maps a category's value and label from JSON, and its value also serves as its Identifiable id.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable

data class TaskCategory(
    @SerializedName("value")
    val value: String,
    @SerializedName("label")
    val label: String
) : Identifiable {
    override val id get() = value
}
