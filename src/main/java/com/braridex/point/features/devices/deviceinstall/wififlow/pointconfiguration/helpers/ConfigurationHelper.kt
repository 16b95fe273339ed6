/*
 * Produces sixteen random bytes from the shared SecureRandom, each between 0 and 127, so none is
 * negative.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers

internal object ConfigurationHelper {
    fun generateRandomBytes(): MutableList<Byte> {
        return (1..16).map {
            (0 + RandomRangeSingleton.instance.nextInt(128)).toByte()
        }.toMutableList()
    }
}
