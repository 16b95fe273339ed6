/*
 * Serializes a packet as a two-byte header followed by the device id, the payload and the tail.
 * The header holds the total packet size, low byte first, with the flags ORed into the same value.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

class DefaultConfigurationPacket(
    private val flags: Int,
    val deviceId: Long,
    private val payload: ArrayList<Byte>,
    val tail: List<Byte>
) : ConfigurationPacket {
    override fun toBytes(): List<Byte> {
        val mutableBytes = mutableListOf<Byte>()

        // The 6 counts the two header bytes and the four id bytes. Example: a payload of 10 and a
        // tail of 2 give 18; with flags 0x8000 the value is 0x8012, written as 0x12 then 0x80.
        val length = (
                6 + // flags + device id
                        this.payload.size +
                        this.tail.size
                ) or
                this.flags // flags

        mutableBytes.add((length and 0xff).toByte()) // low byte of length
        // toByte keeps only bits 8 to 15; anything above them is dropped.
        mutableBytes.add((length shr 8).toByte()) // high byte of length


        // toInt keeps only the low 32 bits of the id, which are then written lowest byte first.
        val deviceIdBytes = this.deviceId.toInt().toBytes()
        mutableBytes.addAll(deviceIdBytes)
        mutableBytes.addAll(this.payload)
        mutableBytes.addAll(this.tail)

        return mutableBytes
    }
}
