/*
 * Extension functions that turn a Device's battery, network and sensor data into drawable resource
 * ids, sensor display text and device lists. getBatteryIconRes first classifies the level with
 * getBatteryStatus, and only a GOOD status is split further by exact percent. getSensorInformation
 * and formatSensorValue both read values from latestSensorValues.sensorValueMap, but only
 * formatSensorValue passes them through toDisplayValue. getNetworkIconRes hands Wi-Fi strength to
 * getSignalQualityIconRes.
 */
package com.braridex.point.managers.device

import com.braridex.point.R
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.devicedetails.thresholds.ThresholdItem
import com.braridex.point.utils.SensorType

/**
 * For example, 45 percent is GOOD and falls in the under-50 bucket, which gives battery_50.
 */
fun DeviceBattery.getBatteryIconRes(): Int? {
    return when (getBatteryStatus()) {
        DeviceBatteryStatus.GOOD -> {
            // A missing percent can reach this line because getBatteryStatus counts it as GOOD, so
            // the icon is null.
            val p = percent ?: return null
            when {
                p < 30f -> R.drawable.ic_devices_battery_25
                p < 50f -> R.drawable.ic_devices_battery_50
                p < 60f -> R.drawable.ic_devices_battery_60
                p < 80f -> R.drawable.ic_devices_battery_75
                p < 90f -> R.drawable.ic_devices_battery_90
                else -> R.drawable.ic_devices_battery_100
            }
        }

        // Low statuses ignore the exact percent, so 10 percent (WARNING) always shows the
        // battery_10 icon.
        DeviceBatteryStatus.WARNING -> R.drawable.ic_devices_battery_10
        DeviceBatteryStatus.EMERGENCY -> R.drawable.ic_devices_battery_15
        DeviceBatteryStatus.EMPTY -> R.drawable.ic_devices_battery_counting
    }
}

/**
 * Every bound is exclusive: exactly 15 is WARNING, exactly 5 is EMERGENCY, and zero or below is
 * EMPTY.
 */
fun DeviceBattery.getBatteryStatus(): DeviceBatteryStatus {
    val p = percent ?: return DeviceBatteryStatus.GOOD
    return when {
        p > 15f -> DeviceBatteryStatus.GOOD
        p > 5f -> DeviceBatteryStatus.WARNING
        p > 0f -> DeviceBatteryStatus.EMERGENCY
        else -> DeviceBatteryStatus.EMPTY
    }
}

/**
 * Returns null for any other interface, for a cellular quality outside 0 to 4, or for an online
 * Wi-Fi device without wlan signal quality.
 */
fun Device.getNetworkIconRes(): Int? {
    return when (networkInterface) {
        DeviceNetworkInterface.WIFI -> {
            // Water leak devices get their own pair of Wi-Fi icons and skip signal quality
            // entirely.
            if (deviceType == DeviceType.WATER_LEAK) {
                return if (isOffline) R.drawable.ic_devices_wifi_detail_water_offine
                else R.drawable.ic_devices_wifi_detail_water
            }
            return when {
                isOffline -> R.drawable.ic_device_network_wifi_error
                else -> wlan?.signalQuality?.getSignalQualityIconRes()
            }
        }

        DeviceNetworkInterface.CELLULAR -> when {
            isOffline -> R.drawable.ic_devices_network_cellular_0
            else -> when (cellular?.signalQuality) {
                4 -> R.drawable.ic_devices_network_cellular_4
                3 -> R.drawable.ic_devices_network_cellular_3
                2 -> R.drawable.ic_devices_network_cellular_2
                1 -> R.drawable.ic_devices_network_cellular_1
                // Quality 0 shares the one-bar icon, because the zero-bar icon is used only for
                // offline devices.
                0 -> R.drawable.ic_devices_network_cellular_1
                else -> null
            }
        }

        DeviceNetworkInterface.ETHERNET -> when (isOffline) {
            true -> R.drawable.ic_device_network_cellular_error
            else -> R.drawable.ic_devices_device_network_cellular
        }

        else -> null
    }
}

fun DeviceSignalQuality.getSignalQualityIconRes(): Int {
    return when (this) {
        DeviceSignalQuality.EXCELLENT -> R.drawable.ic_device_network_wifi_4bar
        DeviceSignalQuality.GOOD -> R.drawable.ic_device_network_wifi_3bar
        // GOOD and FAIR both show three bars.
        DeviceSignalQuality.FAIR -> R.drawable.ic_device_network_wifi_3bar
        DeviceSignalQuality.OK -> R.drawable.ic_device_network_wifi_2bar
        DeviceSignalQuality.WEAK -> R.drawable.ic_device_network_wifi_1bar
    }
}

fun Device.getSensorInformation(
    sensor: SensorType,
): SensorInformation {
    val value = latestSensorValues?.let { values ->
        values.sensorValueMap[sensor]?.value
    }
    
    // A null offline matches neither of the first two branches, so that device falls through to
    // the formatted value.
    return when {
        // Return special message when device is charging and sensor is Temperature or Humidity
        chargeStatus == DeviceChargeStatus.CONNECTED_CHARGING && offline == false && (sensor == SensorType.TEMPERATURE || sensor == SensorType.HUMIDITY) ->
            SensorInformation(sensor, sensor.image, "", R.string.devices_offline_message)

        // Check if device is offline
        offline == true -> SensorInformation(sensor, sensor.image, "-", null)

        // Format value with proper precision and unit, or "-" when there is no value
        else -> {
            // Uses the raw value with no toDisplayValue step, unlike formatSensorValue; with
            // precision 1, 21.456 becomes "21.5" plus the unit.
            val formattedValue = value?.let { String.format("%.${sensor.precision}f", it) + sensor.unit } ?: "-"
            // Used as the second threshold: the secondary reaction type, or the quiet-hours type
            // when there is none. Its value counts only if that reaction has push enabled.
            val appThreshold = configuration?.reactions?.find { it.type == (sensor.secondaryReactionType() ?: sensor.quietHoursReactionType()) }
                ?.takeIf { it.isPushEnabled }?.value
            // Used as the day threshold, with the same push filter. Either threshold may be null
            // before both go to evaluateThreshold.
            val appDayThreshold = configuration?.reactions?.find { it.type == sensor.primaryReactionType() }
                ?.takeIf { it.isPushEnabled }?.value
            val threshold = sensor.evaluateThreshold(value, ThresholdItem(appDayThreshold, appThreshold))
            SensorInformation(sensor, sensor.image, formattedValue, threshold)
        }
    }
}

/**
 * Unlike getSensorInformation, this checks isCharging rather than chargeStatus and returns no
 * threshold.
 */
fun Device.formatSensorValue(sensor: SensorType): String {
    val value = latestSensorValues?.let { values ->
        values.sensorValueMap[sensor]?.value
    }
    
    // For example, a converted value of 21.456 with precision 1 becomes "21.5" followed by the
    // unit.
    return when {
        offline == true -> "-"
        (sensor == SensorType.TEMPERATURE || sensor == SensorType.HUMIDITY) && isCharging -> "-"
        value == null -> "-"
        else -> {
            val convertedValue = sensor.toDisplayValue(value)
            val formattedValue = String.format("%.${sensor.precision}f", convertedValue)
            "$formattedValue${sensor.unit}"
        }
    }
}

/**
 * These filters use isOffline, not the nullable offline flag used by the sensor functions.
 */
fun filterOnlineDevices(devices: List<Device>) = devices.filter { device ->
    !device.isOffline
}

fun filterOfflineDevices(devices: List<Device>) = devices.filter { device ->
    device.isOffline
}

/**
 * An empty list gives false, although all() alone would return true for it.
 */
fun allWaterLeakDevices(devices: ArrayList<Device>) = devices.isNotEmpty() &&  devices.all {
    it.deviceType == DeviceType.WATER_LEAK
}

/**
 * Keeps only devices whose isBatteryNotGood is exactly true; null and false are both dropped.
 */
fun filterActiveDevices(devices: List<Device>) = devices.filter { device ->
    device.isBatteryNotGood == true
}
