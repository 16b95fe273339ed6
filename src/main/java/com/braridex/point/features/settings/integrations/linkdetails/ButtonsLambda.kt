/*
 * Holds a composable that shows the app bar image icon and takes no arguments.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

internal val ButtonsLambda: @Composable () -> Unit = {
  AppBarImageIcon()
}
