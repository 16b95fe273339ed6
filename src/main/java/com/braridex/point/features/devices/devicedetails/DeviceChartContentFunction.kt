/*
 * Adapts a DeviceDetailsChartScreen to an untyped two-argument function, so one class serves as
 * both chart content and value formatter; each branch casts its arguments and throws
 * ClassCastException on other types.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.res.Resources
import androidx.compose.runtime.Composer

// kind 0: recomposes the chart screen, kind 1: formats a chart value for the sensor type
class DeviceChartContentFunction private constructor(
  val kind: Int,
  val screen: DeviceDetailsChartScreen
) : (Any?, Any?) -> Any? {

  constructor(screen: DeviceDetailsChartScreen) : this(1, screen)

  /**
   * Any marker value selects kind 0 here; the one-argument constructor selects kind 1.
   */
  constructor(screen: DeviceDetailsChartScreen, marker: Int) : this(0, screen)

  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    0 -> {
      val composer = p1 as Composer
      p2 as Int
      screen.compose(1, composer)
      Unit
    }
    else -> {
      p1 as Resources
      val measurement = p2 as Double
      screen.sensorType.formatValue(measurement)
    }
  }
}
