/*
 * Cellular access technologies with their raw codes; fromRaw returns null for any unlisted code,
 * such as 8.
 */
package com.braridex.violetta

enum class ViolettaCellularAccessType(val value: Int) {
    GSM(0),
    EUTRAN(7),
    EUTRAN_NB_S1(9);

    companion object {
        fun fromRaw(raw: Int) = ViolettaCellularAccessType.values()
            .firstOrNull { it.value == raw }
    }
}
