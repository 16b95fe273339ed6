/*
 * Three adapter states a Bluetooth check can report, from absent to enabled.
 */
package com.braridex.point.managers

/**
 * State of the phone's Bluetooth adapter.
 */
enum class BluetoothState {
    NOT_AVAILABLE,
    DISABLED,
    ENABLED,
}
