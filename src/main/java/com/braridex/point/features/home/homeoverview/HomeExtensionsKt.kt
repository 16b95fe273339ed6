/*
 * Turns a Home's subscriptionViolations rules into SubscriptionViolationsState values and returns
 * null instead of an empty list when none apply. Every check compares with true, so a null rule
 * list also yields null.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.SubscriptionViolationRule

fun Home.toSubscriptionViolationStates(): ArrayList<SubscriptionViolationsState>? {
    val states = ArrayList<SubscriptionViolationsState>()
        if (subscriptionViolations?.contains(SubscriptionViolationRule.MULTIPLE_HOMES_IN_VIRTUAL_HOME) == true)
            states.add(SubscriptionViolationsState.MULTIPLE_HOMES_IN_VIRTUAL_HOME)
        // Both rules present collapse into one state: {NUMBER_OF_HOMES, NUMBER_OF_MEMBERS} gives
        // [MULTIPLE_HOMES_AND_USERS], not [MULTIPLE_HOMES, MULTIPLE_USERS]; the else branch only
        // handles one of them appearing alone.
        if (subscriptionViolations?.containsAll(listOf(SubscriptionViolationRule.NUMBER_OF_HOMES,SubscriptionViolationRule.NUMBER_OF_MEMBERS)) == true)
            states.add(SubscriptionViolationsState.MULTIPLE_HOMES_AND_USERS)
        else{
            if (subscriptionViolations?.contains(SubscriptionViolationRule.NUMBER_OF_HOMES) == true)
            states.add(SubscriptionViolationsState.MULTIPLE_HOMES)
        if (subscriptionViolations?.contains(SubscriptionViolationRule.NUMBER_OF_MEMBERS) == true)
            states.add(SubscriptionViolationsState.MULTIPLE_USERS)}

    // Callers get null rather than an empty list when no rule matched.
    if (states.isEmpty()) return null
    else return states
    }
