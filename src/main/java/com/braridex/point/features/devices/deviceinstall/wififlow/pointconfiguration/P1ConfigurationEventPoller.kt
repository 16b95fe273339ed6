/*
 * Holds the shared flag and Timer; a cancelled Timer accepts no further tasks, so polling again
 * needs a new poller.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import java.util.Timer

/**
 * Polls a Point 1 device for its configuration events on [timer] while [polling] is true. The
 * install timeout stops it by clearing the flag and cancelling the timer.
 */
class P1ConfigurationEventPoller {
    var polling: Boolean = false
    val timer: Timer = Timer()
}
