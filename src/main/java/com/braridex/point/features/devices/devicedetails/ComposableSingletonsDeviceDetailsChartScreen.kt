package com.braridex.point.features.devices.devicedetails

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

// Composable content shared by the device details chart screen
internal object ComposableSingletonsDeviceDetailsChartScreenKt {

  /**
   * Held as a value so every use shares one lambda instance.
   */
  val appBarIcon: @Composable () -> Unit = {
    AppBarImageIcon()
  }
}
