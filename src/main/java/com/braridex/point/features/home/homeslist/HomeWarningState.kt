/*
 * Lists four fixed home warning levels as singleton cases.
 */
package com.braridex.point.features.home.homeslist

sealed class HomeWarningState {
    object Unread : HomeWarningState()
    object Warning : HomeWarningState()
    object Emergency : HomeWarningState()
    object None : HomeWarningState()

    companion object
}
