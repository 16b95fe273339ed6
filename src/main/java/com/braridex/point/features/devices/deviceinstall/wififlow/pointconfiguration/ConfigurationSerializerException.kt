package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

/**
 * Exception to be thrown if the configuration has an error
 *
 */
sealed class ConfigurationSerializerException: Exception() {
    /**
     * Thrown by decrypt when no decryptor cipher has been set.
     */
    class DecryptorNotInitialized : ConfigurationSerializerException()
    class EncryptorNotInitialized : ConfigurationSerializerException()
    /**
     * Thrown by decodePacket when the header checksum does not match the payload CRC32.
     */
    class InvalidCRC: ConfigurationSerializerException()
}
