/*
 * Defines the feedback body as a Gson model: the free text plus an answer type. Both fields and
 * the enum constants use explicit snake-case or lower-case JSON names.
 */
package com.braridex.point.features.log

import com.google.gson.annotations.SerializedName

/**
 * The answer to "was this detection correct?" for one home event.
 */
data class HomeEventFeedback(
    @SerializedName("text")
    val text: String,
    @SerializedName("response_type")
    val responseType: HomeEventResponseType,
)

enum class HomeEventResponseType {
    @SerializedName("yes") YES,
    @SerializedName("no") NO,
    @SerializedName("unknown") UNKNOWN,
}
