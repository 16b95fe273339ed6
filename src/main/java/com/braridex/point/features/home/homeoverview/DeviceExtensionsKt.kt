/*
 * Derives home-overview values from device lists: a chart request window, an offline summary,
 * filtered issue lists and feature support flags computed from capability fields.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.Device
import com.braridex.point.utils.addSeconds
import java.util.Date

val Device.toDataRequestRange: DataRequestRange?
    get() {
        val endTime = this.lastHeardFromAt ?: return null
        // Data counts as recent only within 24 hours (86,400,000 ms) of now; exactly 24 hours
        // still passes because the test is strictly greater.
        return if ((Date().time - endTime.time) > 24 * 60 * 60 * 1000) {
            null
        } else {
            // The window is the last hour before the last report: a device heard at 10:00 gives
            // 09:00 to 10:00, with resolution 1.0.
            DataRequestRange(
                dateRange = DateRange(
                    startAt = addSeconds(-3600.0, endTime),
                    endAt = endTime,
                ),
                resolution = 1.0,
            )
        }
    }

fun List<Device>.toOfflineDeviceState(): OfflineDeviceState =
    if (this.isEmpty()) {
        OfflineDeviceState.None
    } else if (this.all { it.offline == true }) {
        OfflineDeviceState.All(ArrayList(this.map { it.description.orEmpty() }))
    } else {
        val offlineDevices = this.filter { it.offline == true }
        // Reached when at least one device is not offline; none offline gives None, otherwise Some
        // lists only the offline devices, e.g. two of three offline gives Some with two names.
        if (offlineDevices.isEmpty()) {
            OfflineDeviceState.None
        } else {
            OfflineDeviceState.Some(ArrayList(offlineDevices.map { it.description.orEmpty() }))
        }
    }

/** Devices whose battery is low (warning, emergency or empty). */
fun List<Device>.devicesWithBattery(): List<Device> =
    this.filter { it.isBatteryWarning == true || it.isBatteryCritical == true }

/** Devices with an ongoing indoor climate alert, i.e. watching the temperature. */
fun List<Device>.devicesWithMonitoredTemperature(): List<Device> =
    this.filter { !it.ongoingIndoorClimateAlerts.isNullOrEmpty() }

/** Devices the unmonitored header lists: low battery or a watched temperature. */
fun List<Device>.devicesWithIssues(): List<Device> =
    (devicesWithBattery() + devicesWithMonitoredTemperature()).distinct()

fun Device.supportsDisturbanceMonitoring(): Boolean = isIndoorCapable

/**
 * Occupancy and security alarm share the same rule, needing both indoor and outdoor capability.
 */
fun Device.supportsOccupancy(): Boolean = isIndoorCapable && isOutdoorCapable

fun Device.supportsSecurityAlarm(): Boolean = isIndoorCapable && isOutdoorCapable

fun Device.supportsIndoorClimateMonitoring(): Boolean = isIndoorCapable

fun Device.supportsWaterLeakDetection(): Boolean = deviceType == DeviceType.WATER_LEAK
