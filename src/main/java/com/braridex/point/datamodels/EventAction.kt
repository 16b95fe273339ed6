/*
 * Gson-mapped event action with an optional title and url, both private.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

open class EventAction(
    @SerializedName("title") private val title: String?,
    @SerializedName("url") private val url: String?
)
