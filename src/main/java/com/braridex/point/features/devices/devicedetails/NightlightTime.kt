/*
 * Two values, one for each end of the night light time interval.
 */
package com.braridex.point.features.devices.devicedetails

/**
 * Which end of the night light interval the dialog's picker edits.
 */
enum class NightlightTime {
    START,
    END,
}
