/*
 * Closed set of home warning states, with one singleton case.
 */
package com.braridex.point.features.home.homeoverview

internal sealed class HomeWarningInfoState() {
    companion object {}

    object NotificationsNotEnabled : HomeWarningInfoState()
}
