package com.braridex.point.managers.device

/**
 * Battery state worked out from the percent by DeviceBattery.getBatteryStatus().
 */
enum class DeviceBatteryStatus {
    GOOD,
    WARNING,
    EMERGENCY,
    EMPTY,
}
