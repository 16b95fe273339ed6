package com.braridex.point.managers.device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.braridex.point.R

/**
 * Mold risk reported by the device ("mould_risk_level"). The order is relied on: the mold detail
 * screen receives the level as its ordinal.
 */
enum class MoldRiskLevel(
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
    @DrawableRes val drawableRes: Int,
) {
    @SerializedName("unknown")
    UNKNOWN(R.string.mold_risk_level_unknown, R.string.mold_risk_level_unknown_description, R.drawable.ic_mold_risk_unknown),

    @SerializedName("low")
    LOW(R.string.mold_risk_level_low, R.string.mold_risk_level_low_description, R.drawable.ic_mold_risk_low),

    @SerializedName("medium")
    MEDIUM(R.string.mold_risk_level_medium, R.string.mold_risk_level_medium_description, R.drawable.ic_mold_risk_medium),

    @SerializedName("high")
    HIGH(R.string.mold_risk_level_high, R.string.mold_risk_level_high_description, R.drawable.ic_mold_risk_high),

    @SerializedName("very_high")
    VERY_HIGH(R.string.mold_risk_level_very_high, R.string.mold_risk_level_very_high_description, R.drawable.ic_mold_risk_very_high),
}
