/*
 * Two values that the application's process lifecycle observer switches between on start and on
 * stop.
 */
package com.braridex.point.base

/**
 * Whether the app's process has a started activity (FOREGROUND) or none (BACKGROUND).
 */
enum class ApplicationState {
    FOREGROUND,
    BACKGROUND
}
