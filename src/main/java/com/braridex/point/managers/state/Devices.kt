/*
 * Keeps every device grouped by home id in one Compose state map, shared through a singleton. Each
 * mutation builds a new map and reassigns it, so observers see a single state change.
 */
package com.braridex.point.managers.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.braridex.point.managers.device.Device
import com.braridex.point.managers.device.DevicesResponse

class Devices {
    var state by mutableStateOf<Map<String, List<Device>>>(emptyMap())
        private set

    /**
     * Homes keep their entries even when this leaves their list empty.
     */
    fun removeDevice(deviceId: String) {
        state = this.state.mapValues { (_, homeDevices) ->
            homeDevices.filter { it.deviceId != deviceId }
        }
    }

    /**
     * Forgets every device, e.g. when another organization is selected.
     */
    fun clear() {
        state = emptyMap()
    }

    fun getDevicesById(): Map<String, Device> {
        // If one id appears under two homes, associateBy keeps the last one.
        return this.state.values.flatten().associateBy { it.deviceId }
    }

    fun getDevicesByHome(): Map<String, List<Device>> {
        return this.state
    }

    /**
     * Only replaces devices already present; an unknown device is not added.
     */
    fun updateDevice(device: Device) {
        state = this.state.mapValues { (_, homeDevices) ->
            homeDevices.map { existing ->
                if (existing.deviceId == device.deviceId) {
                    device
                } else {
                    existing
                }
            }
        }
    }

    fun replaceDevices(devicesList: List<DevicesResponse>, homeIds: List<String>) {
        val allDevices = devicesList.flatMap { it.devices }
        val devicesByHome = allDevices.groupBy { it.home ?: "" }

        // Merges rather than replaces: homes in the response get new lists, and other homes keep
        // their old lists.
        state += devicesByHome

        // With homeIds [A, B] and devices only for A, B maps to an empty list.
        val missingHomes = homeIds.filter { devicesByHome[it] == null }
        state += missingHomes.associateWith { emptyList() }
    }

    companion object {
        val instance = Devices()
    }
}
