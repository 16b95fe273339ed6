/*
 * Gson model of the title, subtitle, body and icon shown for an event; every field is nullable, so
 * any of them may be absent.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

data class HomeEventUserRepresentation(
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("icon")
    val icon: String?
)
