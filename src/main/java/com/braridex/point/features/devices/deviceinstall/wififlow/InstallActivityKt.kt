/*
 * Starts InstallActivity with its launch parameters stored as intent extras, under the same keys
 * that InstallActivity.onCreate reads back.
 */
@file:JvmName("InstallActivityKt")

package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Context
import android.content.Intent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType

fun Context.startInstallActivity(
    configurationType: ConfigurationType?,
    deviceType: DeviceType?,
    isFallbackFromBluetoothFlow: Boolean,
    autoPressNextOnTurnOnSensorScreen: Boolean
) {
    val intent = Intent(this, InstallActivity::class.java).apply {
        putExtra("CONFIGURATION_TYPE", configurationType)
        // The device type is sent as its enum name and the home id is copied from the
        // configuration; either extra is null when its source is null.
        putExtra("DEVICE_TYPE", deviceType?.name)
        putExtra("HOME_ID", configurationType?.homeId)
        putExtra("IS_FALLBACK_FROM_BLUETOOTH_FLOW", isFallbackFromBluetoothFlow)
        putExtra("AUTO_PRESS_NEXT_ON_TURN_ON_SENSOR_SCREEN", autoPressNextOnTurnOnSensorScreen)
    }
    startActivity(intent)
}
