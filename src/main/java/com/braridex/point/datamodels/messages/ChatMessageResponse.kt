/*
 * Gson maps a JSON object whose "messages" list and entries may be null.
 */
package com.braridex.point.datamodels.messages

import com.google.gson.annotations.SerializedName

data class ChatMessageResponse(
    @SerializedName(value = "messages")
    val messages: List<MessagesItem?>?
)
