/*
 * Four snake_case reward states; Gson reads any string outside these four as null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class RewardStatus {
    @SerializedName("repeat_user")
    REPEAT_USER,
    @SerializedName("processed")
    PROCESSED,
    @SerializedName("not_qualified")
    NOT_QUALIFIED,
    @SerializedName("localized")
    LOCALIZED
}
