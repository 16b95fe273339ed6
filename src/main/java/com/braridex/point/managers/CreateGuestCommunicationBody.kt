/*
 * Carries the fields sent to the server to create a guest communication: name, content, enabled
 * flag, trigger with its offset in seconds, and channels. Gson writes each private field under its
 * SerializedName key.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName
import com.braridex.point.datamodels.GuestCommunicationChannel
import com.braridex.point.datamodels.GuestCommunicationTrigger

data class CreateGuestCommunicationBody(
    @SerializedName("name")
    private val name: String,
    @SerializedName("content")
    private val content: String,
    @SerializedName("enabled")
    private val enabled: Boolean,
    @SerializedName("trigger")
    private val trigger: GuestCommunicationTrigger,
    @SerializedName("trigger_offset_seconds")
    private val triggerOffsetSeconds : Int,
    @SerializedName("communication_channels")
    private val communicationChannels : List<GuestCommunicationChannel>,
)
