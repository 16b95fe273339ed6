/*
 * Receives the devices VController finds, split by advertisement type.
 */
package com.braridex.violetta.violetta

interface VControllerDelegate {
    fun didDiscoverDevice(device: VDevice)
    fun didDiscoverUnconfiguredDevice(device: VDevice)
}
