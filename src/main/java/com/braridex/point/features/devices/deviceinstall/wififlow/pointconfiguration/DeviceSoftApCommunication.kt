/*
 * Wraps one shared UDP socket for talking to the sensor's access point: callers set socket first,
 * then exchange datagrams, and both methods throw ConfigurationException while it is null.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * The UDP socket to the sensor's configuration access point. [socket] is set by
 * PointConfiguration.initSoftAp; an unbound socket binds to a free port on first use.
 */
internal class DeviceSoftApCommunication {
    var socket: DatagramSocket? = null

    /** Blocks until one datagram arrives and returns its bytes. */
    fun receivePacket(): ByteArray {
        val socket = socket ?: throw ConfigurationException(ConfigurationError.InitApSocketError())
        val packet = DatagramPacket(ByteArray(MAX_PACKET_SIZE), MAX_PACKET_SIZE)
        socket.receive(packet)
        // The buffer holds 4096 bytes, and copyOf trims it to the received length, so a 20-byte
        // datagram yields 20 bytes.
        return packet.data.copyOf(packet.length)
    }

    fun sendPacket(data: ByteArray, address: String, port: Int) {
        val socket = socket ?: throw ConfigurationException(ConfigurationError.FailedToSendPacket())
        // getByName turns the address text into an InetAddress; a literal IP needs no lookup.
        socket.send(DatagramPacket(data, data.size, InetAddress.getByName(address), port))
    }

    companion object {
        // The header's length field has 12 bits.
        private const val MAX_PACKET_SIZE = 4096
    }
}
