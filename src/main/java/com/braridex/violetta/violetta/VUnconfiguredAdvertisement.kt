/*
 * Parses manufacturer data of exactly nine bytes into an unconfigured advertisement, and returns
 * null for any other length. Bytes 1–2 are a little-endian hardware revision, so 0x05, 0x01 gives
 * 0x0105, and bytes 3–8 are the serial number.
 */
package com.braridex.violetta.violetta

import kotlin.UByte

internal class VUnconfiguredAdvertisement private constructor(
    val serialNo: List<UByte>,
    val hardwareRevision: UShort,
) : VAdvertisement() {
    companion object {
        operator fun invoke(mfgData: List<UByte>): VUnconfiguredAdvertisement? {
            if (mfgData.size != mfgDataLength)  return null

            return VUnconfiguredAdvertisement(
                mfgData.subList(3, 9),
                (mfgData[1].toInt() + (mfgData[2].toInt() shl 8)).toUShort()
            )
        }
        val tagType = 0x02.toUByte()
        val mfgDataLength: Int = 9
    }
}
