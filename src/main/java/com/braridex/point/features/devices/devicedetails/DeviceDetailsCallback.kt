/*
 * Acts as a one-argument callback in three roles, chosen by kind. The value and aux fields hold
 * different types for each role: a CoroutineScope and a screen for the two dialog-result handlers,
 * or a chart screen and a Context for the value label.
 */
package com.braridex.point.features.devices.devicedetails

import android.content.Context
import android.content.res.Resources
import com.braridex.point.features.compose.ComposableDispatchLambda
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0: advanced settings dialog result, kind 1: settings dialog result, other kinds: chart value label
class DeviceDetailsCallback(
  val kind: Int,
  val value: Any,
  val aux: Any
) : (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val dialog = p1 as SimpleDialog
      // Only the RemoveDevicePriming result does anything, and any other dialog is a no-op; branch
      // 1 does the same with a DeviceSettingsScreen in aux.
      if (dialog is DeviceAdvancedSettingsDialog.RemoveDevicePriming) {
        val screen = aux as DeviceAdvancedSettingsScreen
        (value as CoroutineScope).launch { screen.removeDevicePriming() }
      }
      Unit
    }
    1 -> {
      val dialog = p1 as SimpleDialog
      if (dialog is DeviceAdvancedSettingsDialog.RemoveDevicePriming) {
        val screen = aux as DeviceSettingsScreen
        (value as CoroutineScope).launch { screen.removeDevicePriming() }
      }
      Unit
    }
    else -> {
      val measurement = p1 as Double
      val screen = value as DeviceDetailsChartScreen
      // Temperature readings go through ComposableDispatchLambda(10); every other sensor type goes
      // to DeviceChartContentFunction kind 1, which calls sensorType.formatValue.
      val formatter: (Resources, Double) -> Any? = when (screen.sensorType) {
        SensorType.TEMPERATURE -> ComposableDispatchLambda(10)
        else -> DeviceChartContentFunction(screen)
      }
      val resources = (aux as Context).resources
      // This cast fails if the chosen formatter returns anything but a String.
      formatter(resources, measurement) as String
    }
  }
}
