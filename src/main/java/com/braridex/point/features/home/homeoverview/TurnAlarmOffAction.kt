/*
 * Suspending wrapper that forwards directly to the screen's turnAlarmOff call.
 */
package com.braridex.point.features.home.homeoverview

internal suspend fun HomeScreen.turnAlarmOffAction() {
    turnAlarmOff()
}
