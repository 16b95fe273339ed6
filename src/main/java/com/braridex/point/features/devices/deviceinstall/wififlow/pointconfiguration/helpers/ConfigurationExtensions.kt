package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers

/**
 * Each byte is written as two lowercase hex digits, so 0x05 gives "05" and -1 gives "ff".
 */
internal fun ByteArray.joinBytes(): String {
    return this.joinToString("") { "%02x".format(it) }
}
