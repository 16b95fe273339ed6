/*
 * Holds Gson-mapped subscription pricing and works out per-month and per-year figures from the
 * stored costs according to billingPeriod. The computed properties read the mutable fields on each
 * access, so they follow any later change to those fields.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CallAssistSubscriptionCost (
    @SerializedName("quantity")            var quantity:        Int?,
    @SerializedName("unit_cost")           var unitCost:        Double?,
    @SerializedName("billing_period")      var billingPeriod:   SubscriptionBillingPeriod?,
    @SerializedName("renewal_cost")        var renewalCost:     Double?,
    @SerializedName("renewal_date")        var renewalDate:     Date?,
    @SerializedName("due_today")           var dueToday:        Double?,
    @SerializedName("currency_code")       var currencyCode:    String?,
    @SerializedName("vat_exempt")          var vatExempt:       Boolean?)
{
    /**
     * Converts unitCost to a monthly figure: a YEAR price of 120.0 gives 10.0, while a null
     * unitCost or any other billingPeriod, including null, yields null.
     */
    val monthlyUnitCost : Double?
        get() {
            return when (this.billingPeriod) {
                SubscriptionBillingPeriod.MONTH -> this.unitCost
                SubscriptionBillingPeriod.YEAR  -> this.unitCost?.div(12)
                else  -> null
            }
        }

    val monthlyRenewalCost : Double?
        get() {
            return when (this.billingPeriod) {
                SubscriptionBillingPeriod.MONTH -> this.renewalCost
                SubscriptionBillingPeriod.YEAR  -> this.renewalCost?.div(12)
                else  -> null
            }
        }

    /**
     * Scales renewalCost up to a year, so a MONTH renewal of 5.0 gives 60.0; a null renewalCost or
     * an unmatched or null period yields null.
     */
    val annualRenewalCost : Double?
        get() {
            return when (this.billingPeriod) {
                SubscriptionBillingPeriod.MONTH -> this.renewalCost?.times(12)
                SubscriptionBillingPeriod.YEAR  -> this.renewalCost
                else  -> null
            }
        }
}
