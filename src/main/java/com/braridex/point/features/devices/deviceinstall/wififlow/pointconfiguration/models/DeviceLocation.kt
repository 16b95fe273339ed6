/*
 * Two placements of a sensor, indoors or outdoors, with no data attached.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

/** Where the sensor is placed. */
enum class DeviceLocation {
    INDOORS,
    OUTDOORS,
}
