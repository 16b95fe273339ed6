/*
 * Every plan has a name resource, and both isPaid and includesIntegrations come from one
 * comparison with STARTER, so any plan added later counts as paid.
 */
package com.braridex.point.datamodels

import androidx.annotation.StringRes
import com.braridex.point.R
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the four strings here; any unknown plan becomes null.
 */
enum class SubscriptionPlan(@StringRes val nameResId: Int) {
    @SerializedName("starter")
    STARTER(R.string.subscription_plan_starter),

    @SerializedName("standard")
    STANDARD(R.string.subscription_plan_standard),

    @SerializedName("pro")
    PRO(R.string.subscription_plan_pro),

    @SerializedName("pro_plus")
    PRO_PLUS(R.string.subscription_plan_pro_plus);

    /** Every plan but the free starter plan is paid. */
    fun isPaid(): Boolean = this != STARTER

    /** Integrations come with the paid plans. */
    val includesIntegrations: Boolean
        get() = isPaid()
}
