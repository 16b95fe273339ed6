/*
 * Passes whole application messages between the device and its transport, and for transports with
 * small PDUs splits and rejoins them behind a one-byte header. send goes straight out through
 * delegate.output. fragmentOutput queues a message and signals outputPdu; the transport then pulls
 * pieces with fetchPdu until it gets null. Incoming fragments go to inputPdu, which rejoins them
 * per PDU type and hands finished data messages through input to didReceiveData.
 */
package com.braridex.violetta

import java.io.IOException
import java.util.LinkedList

/**
 * Sits between the device and its transport. One V_PDU_DATA message is one application message.
 * The handshake is complete as soon as the transport is connected. On a transport that carries
 * one PDU per characteristic write (GATT), a message is cut into fragments that each start with
 * one header byte: 1 for the last fragment of a message, 0 when more follow.
 */
class VClient(val delegate: VClientDelegate) {
    /**
     * Per type, these are the messages waiting to go out; the head may be the unsent rest of a
     * partly fetched message. Each queue is locked while used, so queueing and fetching can
     * interleave.
     */
    private val outputFragments = mapOf(
        VPduType.V_PDU_CTRL to LinkedList<ByteArray>(),
        VPduType.V_PDU_DATA to LinkedList<ByteArray>()
    )
    /**
     * Per type, this holds the payload received so far for the message under way, so control and
     * data fragments are rejoined separately.
     */
    private val inputFragments = mapOf(
        VPduType.V_PDU_CTRL to java.io.ByteArrayOutputStream(),
        VPduType.V_PDU_DATA to java.io.ByteArrayOutputStream()
    )

    /**
     * There is no exchange: the handshake is reported at once, before connect returns.
     */
    fun connect() {
        delegate.didCompleteHandshake()
    }

    @Throws(IOException::class)
    fun send(data: ByteArray) {
        delegate.output(VPduType.V_PDU_DATA, data)
    }

    /**
     * A whole PDU from the transport. Control PDUs carry nothing the client needs.
     */
    fun input(type: VPduType, data: ByteArray) {
        if (type == VPduType.V_PDU_DATA) {
            delegate.didReceiveData(data)
        }
    }

    /**
     * One fragment from the transport; the message is handed on when its last fragment arrives.
     */
    fun inputPdu(type: VPduType, data: ByteArray) {
        val buffer = inputFragments[type] ?: return
        if (data.isEmpty()) {
            return
        }
        // Fragments [0, a, b] then [1, c] give the message a b c. The header byte is dropped, and
        // any header other than 1 means more follow.
        buffer.write(data, 1, data.size - 1)
        if (data[0].toInt() == 1) {
            val message = buffer.toByteArray()
            // Cleared before handing on, so the next fragment starts a new message.
            buffer.reset()
            input(type, message)
        }
    }

    /**
     * Cuts a message into fragments for the transport to fetch, then tells it one is waiting.
     */
    fun fragmentOutput(type: VPduType, data: ByteArray) {
        val queue = outputFragments[type] ?: return
        synchronized(queue) {
            queue.add(data)
        }
        delegate.outputPdu(type)
    }

    /**
     * The next fragment of at most mtu bytes, header included, or null when nothing waits.
     */
    fun fetchPdu(type: VPduType, mtu: Int): ByteArray? {
        val queue = outputFragments[type] ?: return null
        synchronized(queue) {
            val message = queue.peek() ?: return null
            // mtu of 20 gives 19 payload bytes per fragment, so a 50-byte message goes out as 19,
            // 19 and 12 bytes behind headers 0, 0, 1. At least one payload byte is taken, so every
            // call makes progress.
            val payloadSize = maxOf(1, mtu - 1)
            val isLast = message.size <= payloadSize
            val chunk = message.copyOfRange(0, minOf(payloadSize, message.size))
            // The fragment leaves the queue here. The rest goes back to the head, so it is sent
            // before any later message of this type.
            queue.removeFirst()
            if (!isLast) {
                queue.addFirst(message.copyOfRange(payloadSize, message.size))
            }
            return byteArrayOf(if (isLast) 1 else 0) + chunk
        }
    }
}
