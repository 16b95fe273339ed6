package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

/**
 * Every packet serialises itself into the byte list that is sent.
 */
sealed interface ConfigurationPacket {
    fun toBytes(): List<Byte>
}

// Four bytes of the value, lowest byte first
internal inline fun Int.toBytes(): List<Byte> {
    val bytes = mutableListOf<Byte>()
    for (i in 0 until 4) {
        bytes.add((this shr (i * 8)).toByte())
    }
    return bytes
}
