/*
 * Subscription rules a home can break, named by the server: several homes in a virtual home,
 * number of homes, number of members.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

enum class SubscriptionViolationRule {
    @SerializedName("multiple_homes_in_virtual_home")
    MULTIPLE_HOMES_IN_VIRTUAL_HOME,
    @SerializedName("number_of_homes")
    NUMBER_OF_HOMES,
    @SerializedName("number_of_members")
    NUMBER_OF_MEMBERS
}
