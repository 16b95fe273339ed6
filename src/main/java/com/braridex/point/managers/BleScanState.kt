/*
 * Immutable snapshot of a Bluetooth LE scan: progress, status, permissions, adapter state and
 * found devices.
 */
package com.braridex.point.managers

data class BleScanState(
    val isScanning: Boolean,
    val scanStatus: BleScanStatus?,
    val requiredPermissions: List<String>,
    val hasPermissions: Boolean,
    val isBluetoothEnabled: Boolean,
    val foundDevices: List<String>
)
