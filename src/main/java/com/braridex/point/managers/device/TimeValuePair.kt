/*
 * Represents one sample: a Date read from the JSON key time, paired with its Double value.
 */
package com.braridex.point.managers.device

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TimeValuePair(
    @SerializedName("time")
    val date: Date,

    @SerializedName("value")
    val value: Double
)
