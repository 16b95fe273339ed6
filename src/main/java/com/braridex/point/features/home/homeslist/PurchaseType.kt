/*
 * Names the two purchase paths; the constants carry no data of their own.
 */
package com.braridex.point.features.home.homeslist

/**
 * What the user picks in PurchaseTypeSheet when no home tokens are left: buy a home (unit) with a
 * device in the web store, or add just the home.
 */
enum class PurchaseType {
    UNIT_AND_DEVICE,
    JUST_UNIT
}
