/*
 * Parses manufacturer data of at least 14 bytes into a normal advertisement, and returns null for
 * shorter input. Bytes 1–6 are the device id and byte 7 holds the flags. Bytes 8–9 (hardware
 * revision) and 12–13 (state number) are little-endian, so 0x34, 0x12 gives 0x1234.
 */
package com.braridex.violetta.violetta

import kotlin.UByte

internal class VNormalAdvertisement private constructor(
    val deviceId: List<UByte>,
    val flags: UByte,
    val stateNumber: UShort,
    val hardwareRevision: UShort) : VAdvertisement() {

    companion object {
        operator fun invoke(mfgData: List<UByte>): VNormalAdvertisement? {
            if (mfgData.size < 14) return null

            return VNormalAdvertisement(
                mfgData.subList(1, 7),
                mfgData[7],
                (mfgData[12].toInt() + (mfgData[13].toInt() shl 8)).toUShort(),
                (mfgData[8].toInt() + (mfgData[9].toInt() shl 8)).toUShort()
            )
        }
        val tagType = 0x01.toUByte()
        val flagUnconfigured = 0x01.toUByte()
        val flagReconfigurable = 0x02.toUByte()
    }
}
