/*
 * Request body whose user and home ids Gson serializes under the keys user_id and home_id.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

data class RequestEnrollTokenBody(
    @SerializedName("user_id")
    var userId: String,
    @SerializedName("home_id")
    var homeId: String,
)
