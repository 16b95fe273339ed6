package com.braridex.point.utils

/**
 * App-wide settings that are read where no repository is at hand.
 */
object ApplicationConstants {
    /**
     * True when temperatures are shown in Fahrenheit; UserRepository keeps it in step with the user.
     */
    @Volatile
    var useCustomTemperatureUnit = false
}
