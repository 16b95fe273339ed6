/*
 * SCANNING is the one running state; the others report why no scan runs.
 */
package com.braridex.point.managers

/**
 * Progress of a BLE scan, or why it could not run.
 */
enum class BleScanStatus {
    SCANNING,
    FAILED,
    NOT_SUPPORTED,
    PERMISSIONS_DENIED,
    BLUETOOTH_DISABLED,
}
