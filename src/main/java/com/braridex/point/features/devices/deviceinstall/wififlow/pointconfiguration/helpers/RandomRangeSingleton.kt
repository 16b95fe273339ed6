/*
 * One SecureRandom instance, created once when the companion object loads and shared by all
 * callers.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers

import java.security.SecureRandom

internal class RandomRangeSingleton : SecureRandom() {
    companion object {
        val instance = RandomRangeSingleton()
    }
}
