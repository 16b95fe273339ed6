package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers

/**
 * Each byte is written in hex with no padding and negatives keep their minus sign, so 0x05 gives
 * "5" and -1 gives "-1".
 */
internal fun ByteArray.joinBytes(): String {
    return this.joinToString("") { it.toString(16) }
}
