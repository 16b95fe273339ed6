/*
 * Holds two fixed Compose image lambdas, a microphone icon and a settings icon. Each is drawn from
 * a drawable resource with no content description, so accessibility services treat them as
 * decorative.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

// Composable content shared by the device details screen
internal object ComposableSingletonsDeviceDetailsScreenKt {

  /**
   * Fixed at 40 dp.
   */
  val micIcon: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.ic_mic_icon),
      contentDescription = null,
      modifier = Modifier.size(40.dp)
    )
  }

  /**
   * No size modifier, so it takes the drawable's own size.
   */
  val settingsIcon: @Composable () -> Unit = {
    Image(
      painter = painterResource(R.drawable.ic_settings),
      contentDescription = null
    )
  }
}
