/*
 * Callbacks a protocol handler uses to report the connection and incoming PDUs, and to fetch or
 * fragment outgoing data.
 */
package com.braridex.violetta

interface VProtocolHandlerDelegate {
    fun didConnect()
    fun inputPdu(type: VPduType, data: ByteArray)
    fun fetchPdu(type: VPduType, mtu: Int): ByteArray?
    fun fragmentOutput(type: VPduType, data: ByteArray)
    fun input(type: VPduType, data: ByteArray)
}
