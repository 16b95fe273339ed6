package com.braridex.point.features.compose

/**
 * Spacing shared by screens, in dp.
 */
object Style {
    /** The inset between a screen's edge and its content. */
    const val screenPadding = 16
}
