/*
 * Three exclusive states; the screen renders exactly one at a time.
 */
package com.braridex.point.features.home.homelocationsettings

/**
 * What the home location screen shows: a save in progress, a failed save (with retry), or the map
 * ready for editing.
 */
enum class HomeLocationSettingsState {
    LOADING,
    ERROR,
    EDIT
}
