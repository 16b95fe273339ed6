/*
 * Two snake_case decision names; Gson reads any string not listed here as null instead of failing.
 */
package com.braridex.point.datamodels

import com.google.gson.annotations.SerializedName

enum class DecisionType {
    @SerializedName("onboarding_integration_cta_declined")
    ONBOARDING_INTEGRATION_CTA_DECLINED,
    @SerializedName("onboarding_team_member_dismissed")
    ONBOARDING_TEAM_MEMBER_DISMISSED
}
