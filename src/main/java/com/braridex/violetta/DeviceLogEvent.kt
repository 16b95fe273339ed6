package com.braridex.violetta

/**
 * One log line the device sends while device logs are on; deviceId is the device's Wi-Fi MAC.
 */
data class DeviceLogEvent(
    val deviceId: String,
    val uptimeMilliseconds: Long,
    val deviceLogLevel: Int,
    val module: String,
    val message: String,
)
