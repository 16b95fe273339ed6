/*
 * Renders eight HomeDeviceRow instances stacked in a Column, one for each battery level from 95
 * down to 5, so they can be compared side by side in one preview. Every row is built with
 * createDevice from the same inputs: an AMARILLO type, the same lastHeardFromAt expression, a WIFI
 * interface and an EXCELLENT WLAN signal. That leaves batteryLevel as the only value that differs
 * between rows. Each row gets its own PointTheme wrapper, null drag data and an empty selection
 * callback.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.google.android.gms.internal.measurement.a_2
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.device.DeviceNetworkInterface
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.DeviceWlan
import com.braridex.point.managers.device.createDevice

/**
 * Takes no parameters, so every value the rows show is fixed in this body, and changing one row's
 * inputs does not affect the others.
 */
@FullPreview
@Composable
fun HomeDeviceRow_battery_levels_offline_preview() {
    // The Column stacks the rows in the order written, so levels run from highest at the top to
    // lowest at the bottom: 95, 85, 65, 55, 35, 25, 15, 5.
    Column {
        // Each row sits inside its own PointTheme rather than one theme around the whole Column,
        // so a change to the theme setup has to be repeated in all eight blocks.
        PointTheme {
            // dragData is null and onDeviceSelected is an empty lambda, so this row carries no
            // drag data and selecting it does nothing.
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 95F,
                ),
                onDeviceSelected = {},
            )
        }
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 85F,
                ),
                onDeviceSelected = {},
            )
        }
        // The levels are not evenly spaced: 75 and 45 have no row, so the step is 20 from 85 to 65
        // and from 55 to 35, and 10 everywhere else.
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 65F,
                ),
                onDeviceSelected = {},
            )
        }
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 55F,
                ),
                onDeviceSelected = {},
            )
        }
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 35F,
                ),
                onDeviceSelected = {},
            )
        }
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 25F,
                ),
                onDeviceSelected = {},
            )
        }
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 15F,
                ),
                onDeviceSelected = {},
            )
        }
        // This is the lowest level in the set, 5, and no row here uses 0.
        PointTheme {
            HomeDeviceRow(
                dragData = null,
                device = createDevice(
                    type = DeviceType.AMARILLO,
                    lastHeardFromAt = a_2.p(-5.0),
                    networkInterface = DeviceNetworkInterface.WIFI,
                    wlan = DeviceWlan(
                        signalQuality = DeviceSignalQuality.EXCELLENT
                    ),
                    batteryLevel = 5F,
                ),
                onDeviceSelected = {},
            )
        }
    }
}
