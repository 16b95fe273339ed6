/*
 * Serves the link details screen in two roles chosen by kind. Kind 0 formats the thermostat target
 * shown for check-in from the linked home. Any other kind pushes the thermostat settings screen.
 * For kind 0, value must be a Resources object and the result is a string. Otherwise value is
 * ignored and the result is Unit.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.datamodels.integrations.IntegrationHvacDeviceMode
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.settings.integrations.thermostatSettings.ThermostatSettingsDetailsScreen

// kind 0 formats the check-in setpoint text; any other kind opens the thermostat settings.
public class LinkDetailsHandler(
  private val screen: IntegrationLinkDetailsScreen,
  private val kind: Int,
) : Function1<Any?, Any> {

  override fun invoke(value: Any?): Any {
    when (kind) {
      0 -> {
        val resources = value as Resources
        val setpoint = screen.integrationHome()?.thermostatTemperatureSetpoint
        val mode = screen.integrationHome()?.thermostatModeOnCheckin
        // The unit label comes from the screen's useFahrenheit flag and is passed to every
        // formatSetpoint call.
        val unit =
          if (screen.useFahrenheit) {
            resources.getString(R.string.fahrenheit)
          } else {
            resources.getString(R.string.celsius)
          }
        // HEAT_COOL joins the heat and cool texts with a hyphen. With no linked home the mode is
        // null and falls to else, which, like any unlisted mode, gives an empty string.
        return when (mode) {
          IntegrationHvacDeviceMode.HEAT -> screen.formatSetpoint(unit, setpoint?.heatTemperature)
          IntegrationHvacDeviceMode.COOL -> screen.formatSetpoint(unit, setpoint?.coolTemperature)
          IntegrationHvacDeviceMode.HEAT_COOL ->
            screen.formatSetpoint(unit, setpoint?.heatTemperature) + "-" +
              screen.formatSetpoint(unit, setpoint?.coolTemperature)
          else -> ""
        }
      }
      else -> {
        // Nothing is pushed unless isNestOrMockThermostat holds and a linked home exists. A
        // missing selected entity passes an empty mode list.
        if (screen.integration.isNestOrMockThermostat) {
          val modes = screen.selectedEntity()?.supportedModes ?: emptyList()
          val home = screen.integrationHome()
          if (home != null) {
            val useFahrenheit = screen.useFahrenheit
            val organizationId = screen.organizationId
            val navigationStack = screen.navigationStack
            navigationStack.push(
              ThermostatSettingsDetailsScreen(navigationStack, organizationId, home, modes, useFahrenheit),
            )
          }
        }
        // Returns Unit because the Function1<Any?, Any> signature needs a non-null result.
        return Unit
      }
    }
  }
}
