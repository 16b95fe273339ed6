/*
 * Gson-mapped nullable key and value pair, in an open class that can be subclassed.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

open class EventTextParam(
    @SerializedName("key") val key: String?,
    @SerializedName("value") val value: String?
)
