/*
 * Low-battery status: none, or a warning or emergency level, each listing affected device names.
 */
package com.braridex.point.features.home.homeoverview

internal sealed class LowBatteryDeviceState {
    class None : LowBatteryDeviceState()
    data class Warning(
        val deviceNames: List<String>
    ) : LowBatteryDeviceState()

    data class Emergency(
        val deviceNames: List<String>
    ) : LowBatteryDeviceState()
}
