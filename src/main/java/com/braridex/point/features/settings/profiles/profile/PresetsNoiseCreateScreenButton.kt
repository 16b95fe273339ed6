/*
 * Holds a reusable composable lambda that draws the app bar image icon.
 */
package com.braridex.point.features.settings.profiles.profile

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

object PresetsNoiseCreateScreenButton {
    val instance: @Composable () -> Unit = { AppBarImageIcon() }
}
