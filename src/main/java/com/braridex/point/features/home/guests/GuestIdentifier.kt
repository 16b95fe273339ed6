/*
 * Two picker targets; valueOf throws IllegalArgumentException for any other name.
 */
package com.braridex.point.features.home.guests

/**
 * Which of the guest's two times a date/time picker edits; its name travels as the picker's
 * identifier and comes back through GuestIdentifier.valueOf.
 */
enum class GuestIdentifier {
    CHECK_IN_TIME,
    CHECK_OUT_TIME
}
