/*
 * Opens the dismiss-alarm dialog by setting the screen's activeDialog state.
 */
package com.braridex.point.features.home.homeoverview

internal fun HomeScreen.dismissAlarmCallback() {
    activeDialog.value = HomeDialog.DismissAlarm
}
