/*
 * Four violation kinds; combined limits such as homes and users have their own entry.
 */
package com.braridex.point.features.home.homeoverview

/**
 * The subscription limits a home breaks, as shown to the user (see Home.toSubscriptionViolationStates).
 */
enum class SubscriptionViolationsState {
    MULTIPLE_HOMES_IN_VIRTUAL_HOME,
    MULTIPLE_HOMES_AND_USERS,
    MULTIPLE_HOMES,
    MULTIPLE_USERS
}
