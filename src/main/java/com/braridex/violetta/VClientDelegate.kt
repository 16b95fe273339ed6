/*
 * The callbacks VClient makes: handshake done, data message received, and outgoing messages or
 * waiting fragments handed to the transport.
 */
package com.braridex.violetta

import java.io.IOException

/**
 * Receives client events; implemented by the device that owns the client and the transport.
 */
interface VClientDelegate {
    fun didCompleteHandshake()
    fun didReceiveData(data: ByteArray)
    @Throws(IOException::class)
    fun output(type: VPduType, data: ByteArray)
    fun outputPdu(type: VPduType)
}
