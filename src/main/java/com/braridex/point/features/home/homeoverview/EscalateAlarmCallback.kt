/*
 * Opens the escalate-alarm dialog by setting the screen's activeDialog state.
 */
package com.braridex.point.features.home.homeoverview

internal fun HomeScreen.escalateAlarmCallback() {
    activeDialog.value = HomeDialog.EscalateAlarm
}
