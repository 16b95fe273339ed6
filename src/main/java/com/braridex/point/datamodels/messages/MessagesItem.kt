/*
 * Gson fills each annotated field from chat message JSON; every one is nullable, so missing keys
 * arrive as null.
 */
package com.braridex.point.datamodels.messages

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * sentSuccessfully is the only var, so it can be changed after the item is built; the other fields
 * stay fixed.
 */
data class MessagesItem(
    @SerializedName(value = "post_method")
    val postMethod: String?,

    @SerializedName(value = "message_id")
    val messageId: String?,

    @SerializedName(value = "from")
    val from: String?,

    @SerializedName(value = "text")
    val text: String?,

    @SerializedName(value = "posted_at")
    val postedAt: Date?,

    @SerializedName(value = "from_user_id")
    val fromUserId: String?,

    @SerializedName(value = "i18n_text_key")
    val localizedKey: String?,

    @SerializedName(value = "i18n_text_arguments")
    val localizedArguments: List<String>?,

    var sentSuccessfully: Boolean = false
)
