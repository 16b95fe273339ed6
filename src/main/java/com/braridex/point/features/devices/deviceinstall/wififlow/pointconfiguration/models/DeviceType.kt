/*
 * Lists the sensor models with a display name each; analyticsName lowercases the constant, so
 * WATER_LEAK reports "water_leak".
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

/**
 * The sensor models. The order is relied on: code compares ordinals (AMARILLO is 3) and indexes
 * per-type resources by ordinal, so new types go at the end.
 */
enum class DeviceType(private val displayName: String) {
    POINT1("Point 1"),
    POINT2("Point 2"),
    POINT2_BEATA("Point 2 Beata"),
    AMARILLO("Amarillo"),
    EUREKA("Eureka"),
    WATER_LEAK("Water Leak");

    /** Name shown to people (and in logs). */
    fun displayName(): String = displayName

    /** Value of the "device_type" analytics property. */
    fun analyticsName(): String = name.lowercase()

    /**
     * fromString compares exact constant names: "POINT2" matches, while "point2", "Point 2" and
     * null all return null.
     */
    companion object {
        /** The type with the given name (as put in the "DEVICE_TYPE" extra), or null. */
        @JvmStatic
        fun fromString(value: String?): DeviceType? = entries.firstOrNull { it.name == value }
    }
}
