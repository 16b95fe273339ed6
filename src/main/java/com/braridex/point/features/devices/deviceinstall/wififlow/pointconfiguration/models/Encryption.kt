/*
 * Three encryption choices; only the RSA variant carries data, an encrypted nonce.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

internal sealed class Encryption {
    class None : Encryption()

    class Rsa2048(val encryptedNonce: List<Byte>) : Encryption()

    object AesCbc128 : Encryption()
}
