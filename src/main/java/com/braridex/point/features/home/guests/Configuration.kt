/*
 * Holds a fixed 30-day limit, reached through the single shared instance.
 */
package com.braridex.point.features.home.guests

/**
 * Limits of the guest form.
 */
class Configuration {
    /**
     * The longest stay, in days, that a guest's check-out may be after the check-in.
     */
    val guestsMaxCheckoutDays: Int = 30

    companion object {
        val instance = Configuration()
    }
}
