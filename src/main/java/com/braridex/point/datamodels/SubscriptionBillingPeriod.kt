/*
 * MONTH and YEAR are read from "month" and "year". UNKNOWN has no @SerializedName, so Gson reads
 * only the literal "UNKNOWN" into it, and any other period arrives as null, not UNKNOWN.
 */
package com.braridex.point.datamodels

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.braridex.point.R

enum class SubscriptionBillingPeriod {
    @SerializedName("month")
    MONTH,

    @SerializedName("year")
    YEAR,

    UNKNOWN;

    /** The suffix put after a price, e.g. "/month"; empty when the period is unknown. */
    fun getLabel(resources: Resources): String = when (this) {
        MONTH -> resources.getString(R.string.subscription_billing_period_month_suffix)
        YEAR -> resources.getString(R.string.subscription_billing_period_year_suffix)
        UNKNOWN -> ""
    }
}
