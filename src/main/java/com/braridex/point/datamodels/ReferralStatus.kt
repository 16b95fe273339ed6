/*
 * Gson maps "referred" and "rewarded" here; any other string becomes null.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class ReferralStatus {
    @SerializedName("referred")
    REFERRED,
    @SerializedName("rewarded")
    REWARDED
}
