package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import com.braridex.point.utils.Identifiable
import java.util.Date

/**
 * A reward carries its creation date; unlockedAt and sentAt stay null until the reward is unlocked
 * or sent. Its id comes from Identifiable.
 */
data class ReferralsReward(
    @SerializedName("id")
    override val id: String,
    @SerializedName("status")
    val status: RewardStatus,
    @SerializedName("name")
    val name: String,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("unlocked_at")
    val unlockedAt: Date?,
    @SerializedName("sent_at")
    val sentAt: Date?,
    @SerializedName("referee_email")
    val refereeEmail: String
) : Identifiable
