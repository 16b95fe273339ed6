package com.braridex.point.features.devices.deviceinstall

import com.braridex.point.base.BaseApplication
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.violetta.ViolettaDevice
import com.braridex.violetta.violetta.VController
import com.braridex.violetta.violetta.VControllerDelegate
import com.braridex.violetta.violetta.VDevice
import timber.log.Timber

/**
 * Singleton that receives Violetta discovery callbacks and keeps one entry per Bluetooth address,
 * newest discovery first.
 */
object ViolettaManager: VControllerDelegate {
    val controller: VController

    /**
     * Replaced as a whole on each discovery rather than mutated, so a list read earlier keeps its
     * contents.
     */
    var devices: List<ViolettaDevice> = listOf()

    init {
        val applicationState = BaseApplication.applicationState
        val context = BaseApplication.appContext

        controller = VController(context)
        controller.delegate = this
    }

    override fun didDiscoverDevice(device: VDevice) {
        Timber.d("Did discover violetta device , address: ${device.device.address}, rssi: ${device.rssi}")
        val violettaDevice = ViolettaDevice(device)

        // remove duplicates, then add
        devices = listOf(violettaDevice) + devices.filter {
            // A rediscovered address replaces its old entry, so the list holds the latest rssi and
            // flags for each device.
            it.device.device.address != violettaDevice.device.device.address
        }
    }

    override fun didDiscoverUnconfiguredDevice(device: VDevice) {
        Timber.d("Did discover unconfigured violetta device, address: ${device.device.address}, rssi: ${device.rssi}")
        val violettaDevice = ViolettaDevice(device)

        // remove duplicates, then add
        devices = listOf(violettaDevice) + devices.filter {
            it.device.device.address != violettaDevice.device.device.address
        }
    }

    fun discoveredUnconfiguredDevices(type: DeviceType): List<ViolettaDevice> {
        // first, try and filter only devices that are unconfigured or reconfigurable
        // if this ends up filtering out all devices, instead keep any unconfigured ones
        val unconfiguredAndReconfigurableDevices = devices
            .filter { !(it.device.isConfigured && !it.device.isReconfigurable) }
            .sortedByDescending { it.device.rssi }
        // The fallback keeps only unconfigured devices, which are a subset of the first filter, so
        // in practice it also comes back empty.
        val devicesToFilter = unconfiguredAndReconfigurableDevices.ifEmpty {
            devices
                .filter { !it.device.isConfigured }
                .sortedByDescending { it.device.rssi }
        }

        return when (type) {
            DeviceType.POINT2, DeviceType.POINT2_BEATA -> {
                // Filter devices according to signal strength and hardware revision
                devicesToFilter
                    .filter { it.device.rssi >= -75 }
                    .filter { (it.device.hardwareRevision ?: 0) in 100..199 }
            }
            DeviceType.AMARILLO -> {
                // Filter devices according to signal strength and hardware revision
                devicesToFilter
                    .filter { it.device.rssi >= -75 }
                    .filter { (it.device.hardwareRevision ?: 0) in 200..299 }
            }
            DeviceType.EUREKA -> {
                // Filter devices according to hardware revision
                devicesToFilter
                    .filter { (it.device.hardwareRevision ?: 0) in 300..399 }
            }
            else -> {
                // fallback Violetta devices can't handle yet
                listOf<ViolettaDevice>()
            }
        }
    }
}
