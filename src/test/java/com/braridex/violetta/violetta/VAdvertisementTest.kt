/*
 * Checks that VAdvertisement.parse reads a 14-byte advertisement led by 0x01 as a
 * VNormalAdvertisement with its fields, and returns null for short input, empty input, or a
 * 14-byte input led by 0x7F.
 */
package com.braridex.violetta.violetta

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VAdvertisementTest {
    /**
     * Takes Ints so byte literals above 0x7F need no casts; toByte keeps the low 8 bits.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun normalAdvertisementReadsIdFlagsAndLittleEndianNumbers() {
        // After the leading 0x01 come the six id bytes, then the flags 0x03, then 34 12 read as
        // 0x1234, 00 00, and 78 56 read as 0x5678, each pair low byte first.
        val ad = VAdvertisement.parse(
            bytes(0x01, 0xA1, 0xA2, 0xA3, 0xA4, 0xA5, 0xA6, 0x03, 0x34, 0x12, 0x00, 0x00, 0x78, 0x56)
        ) as VNormalAdvertisement
        assertEquals(listOf(0xA1, 0xA2, 0xA3, 0xA4, 0xA5, 0xA6), ad.deviceId.map { it.toInt() })
        assertEquals(0x03, ad.flags.toInt())
        assertEquals(0x5678, ad.stateNumber.toInt())
        assertEquals(0x1234, ad.hardwareRevision.toInt())
        assertTrue(ad.flags.toInt() and VNormalAdvertisement.flagUnconfigured.toInt() != 0)
    }

    @Test
    fun shortOrUnknownAdvertisementsAreNotParsed() {
        assertNull(VAdvertisement.parse(bytes(0x01, 1, 2, 3)))
        assertNull(VAdvertisement.parse(bytes())) // the company id with no payload
        // Same length as the normal case, but a 0x7F leading byte must give null.
        assertNull(VAdvertisement.parse(bytes(0x7F, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)))
    }
}
