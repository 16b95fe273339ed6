/*
 * Maps raw network registration codes to enum values, and fromRaw returns null for unknown codes.
 * Home and roaming count as registered, code 4 counts as out of coverage, and code 3 counts as
 * rejected.
 */
package com.braridex.violetta

enum class ViolettaCellularRegistrationStatus(val value: Int) {
    NOT_REGISTERED_NOT_SEARCHING(0),
    REGISTERED_HOME_NETWORK(1),
    SEARCHING(2),
    REGISTRATION_DENIED(3),
    NO_COVERAGE(4),
    REGISTERED_ROAMING(5);

    companion object {
        fun fromRaw(raw: Int) = values()
            .firstOrNull { it.value == raw }
    }

    val isRegistered
        get() = when (this) {
            REGISTERED_HOME_NETWORK,
            REGISTERED_ROAMING -> true
            else -> false
        }
    val isOutOfCoverage get() = (this == NO_COVERAGE)
    val isRejected get() = (this == REGISTRATION_DENIED)
}
