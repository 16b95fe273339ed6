package com.braridex.point.features.main

// Holds the single shared MinutApp instance.
object AppOwner {
    /**
     * Created once, when AppOwner is first accessed, and shared for the process.
     */
    val app: MinutApp = MinutApp()
}
