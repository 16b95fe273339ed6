/*
 * Shows an editing screen for a home's thermostat check-in settings (HVAC mode, heat and cool
 * setpoints, and pre-heat hours) and saves them to the server. Starting values come from the
 * IntegrationHome passed in, shown in Fahrenheit or Celsius as chosen, and are held in Compose
 * mutable state that Content reads and that the dropdown and counter callbacks write. Save is
 * enabled only while hasChanges finds a difference from those starting values. Pressing it
 * launches onSaveSettings, which clamps the values, converts them back to Celsius, calls
 * updateHome, stores the returned home in Homes and pops the stack; on failure it shows an error
 * dialog instead.
 */
package com.braridex.point.features.settings.integrations.thermostatSettings

import android.content.res.Resources
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHvacDeviceMode
import com.braridex.point.datamodels.integrations.ThermostatTemperatureSetpoint
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.CounterRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.celsiusToFahrenheit
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A Destination whose editing state lives in fields of this instance rather than in remembered
 * composition state, so edits last as long as the instance does.
 */
class ThermostatSettingsDetailsScreen(
    @JvmField val navigationStack: NavigationStack,
    private val organizationId: String,
    private val integrationHome: IntegrationHome,
    private val modes: List<IntegrationHvacDeviceMode>,
    private val useFahrenheit: Boolean,
) : Destination {

    /**
     * The service and the shared home state come from singletons, not from the constructor.
     */
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val homes = Homes.instance

    /**
     * isSaving drives the screen's loading indicator; error holds the dialog shown by
     * SimpleAlertDialog, and null means no dialog.
     */
    private val isSaving = mutableStateOf(false)
    private val error = mutableStateOf<ErrorDialog.FailedToUpdate?>(null)
    private val scrollState = ScrollState(initial = 0)

    // Setpoints stored on the home are in Celsius; the defaults apply when none is set.
    private val initialHeatSetpoint: Double
        get() = if (useFahrenheit)
            (integrationHome.thermostatTemperatureSetpoint?.heatTemperature ?: 20.0)
                .celsiusToFahrenheit()
        else
            integrationHome.thermostatTemperatureSetpoint?.heatTemperature ?: 20.0

    /**
     * Works like the heat setpoint, but with a 24.0 default for cool.
     */
    private val initialCoolSetpoint: Double
        get() = if (useFahrenheit)
            (integrationHome.thermostatTemperatureSetpoint?.coolTemperature ?: 24.0)
                .celsiusToFahrenheit()
        else
            integrationHome.thermostatTemperatureSetpoint?.coolTemperature ?: 24.0

    /**
     * Stored minutes become whole hours by integer division, so 90 minutes shows as 1 and anything
     * under 60 shows as 0.
     */
    private val initialPreHeatDuration: Int
        get() = integrationHome.thermostatTurnOnInMinutesBeforeCheckin / 60

    /**
     * The editable copies start from the initial values. hasChanges compares them against the
     * getters, which re-read integrationHome on each call.
     */
    private val mode = mutableStateOf(integrationHome.thermostatModeOnCheckin)
    private val heatSetpoint = mutableStateOf(initialHeatSetpoint)
    private val coolSetpoint = mutableStateOf(initialCoolSetpoint)
    private val durationHours = mutableStateOf(initialPreHeatDuration)

    /**
     * When no modes are offered, the current check-in mode becomes the only entry, so the dropdown
     * is never empty.
     */
    private val availableModes =
        mutableStateOf(modes.ifEmpty { listOf(integrationHome.thermostatModeOnCheckin) })

    /**
     * Any one differing field enables Save. Setpoints are compared as Doubles, while the counters
     * only ever write whole numbers.
     */
    private fun hasChanges(): Boolean {
        return heatSetpoint.value != initialHeatSetpoint ||
                coolSetpoint.value != initialCoolSetpoint ||
                durationHours.value != initialPreHeatDuration ||
                mode.value != integrationHome.thermostatModeOnCheckin
    }

    /**
     * Runs in a coroutine launched from the Save button. The finally block resets isSaving, so the
     * loading state clears on success and on failure alike.
     */
    private suspend fun onSaveSettings() {
        isSaving.value = true
        try {
            val settings = if (useFahrenheit) ThermostatSettings.FAHRENHEIT else ThermostatSettings.CELSIUS

            // Clamps again because the starting values and defaults never pass through the
            // counters' coerceIn.
            val clampedHeat = heatSetpoint.value.coerceIn(settings.minTemperatureRangeLowest, settings.minTemperatureRangeHighest)
            val clampedCool = coolSetpoint.value.coerceIn(settings.maxTemperatureRangeLowest, settings.maxTemperatureRangeHighest)

            // Converts back to Celsius, since the home stores Celsius. For example, 68°F gives (68
            // − 32) × 5 / 9 = 20°C, and 75°F gives about 23.89°C. The values are Doubles, so the
            // division is not integer division.
            val apiSetpoint = ThermostatTemperatureSetpoint(
                heatTemperature = if (useFahrenheit) (clampedHeat - 32) * 5 / 9 else clampedHeat,
                coolTemperature = if (useFahrenheit) (clampedCool - 32) * 5 / 9 else clampedCool,
            )

            // Sends the mode and both setpoints whatever the mode is, so a cool setpoint is sent
            // even in HEAT. Hours go back as minutes, so 2 hours becomes 120.
            val home = apiService.updateHome(
                organizationId,
                integrationHome.homeId,
                UpdateHomeBody(
                    thermostatModeOnCheckin = mode.value,
                    thermostatTemperatureSetpointOnCheckin = apiSetpoint,
                    thermostatTurnOnInMinutesBeforeCheckin = durationHours.value * 60,
                )
            )
            // Stores the server's returned home in the shared Homes state before the pop, so the
            // state already holds the saved values when this screen leaves.
            homes.updateHome(home)
            AnalyticsManager.instance.trackEvent("Thermostat Settings Edit Edited")
            navigationStack.pop()
        } catch (e: Throwable) {
            Timber.e("Failed to save thermostat settings: $e")
            // Any Throwable from the request or the update lands here. The screen stays open with
            // the edits kept and shows the failure dialog.
            error.value = ErrorDialog.FailedToUpdate(error = e)
        } finally {
            isSaving.value = false
        }
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // This scope is tied to the composition, so leaving the screen cancels a save that is
        // still running.
        val scope = rememberCoroutineScope()
        // Picks the counter ranges by unit, the same choice onSaveSettings makes when clamping.
        val settings = if (useFahrenheit) ThermostatSettings.FAHRENHEIT else ThermostatSettings.CELSIUS

        // Declared as a local composable because it calls stringResource. The unit text comes from
        // the resources passed in.
        @Composable
        fun buildModeLabel(isHeat: Boolean, resources: Resources): String {
            val unitText =
                if (useFahrenheit) resources.getString(R.string.integration_nest_thermostat_setpoint_unit_fahrenheit)
                else resources.getString(R.string.integration_nest_thermostat_setpoint_unit_celsius)

            val heatResId =
                if (isHeat) R.string.integration_nest_thermostat_target_temperature_heat
                else R.string.integration_nest_thermostat_target_temperature_cool

            // In HEAT_COOL, each row gets its own heat or cool label. In the other modes, one
            // shared target-temperature label is used.
            return if (mode.value == IntegrationHvacDeviceMode.HEAT_COOL) {
                "${stringResource(heatResId)} ($unitText)"
            } else {
                "${stringResource(R.string.integration_nest_thermostat_target_temperature)} ($unitText)"
            }
        }

        // Maps each available mode to its display name. Every mode other than HEAT, COOL and
        // HEAT_COOL gets the same unknown name.
        val modesMap = availableModes.value.associateWith {
            val nameRes = when (it) {
                IntegrationHvacDeviceMode.HEAT -> R.string.integration_nest_thermostat_hvac_mode_name_heating
                IntegrationHvacDeviceMode.COOL -> R.string.integration_nest_thermostat_hvac_mode_name_cooling
                IntegrationHvacDeviceMode.HEAT_COOL -> R.string.integration_nest_thermostat_hvac_mode_name_auto
                else -> R.string.integration_nest_thermostat_hvac_mode_unknown
            }
            // Each label is a resource string, so modesMap is rebuilt on every recomposition.
            stringResource(nameRes)
        }

        Screen(
            title = stringResource(R.string.card_setting_hvac_mode_title),
            analyticsScreenName = "Thermostat Settings Edit Initiated",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.action_save),
                    enabled = hasChanges(),
                    onClick = { scope.launch { onSaveSettings() } }
                )
            },
            isLoading = isSaving.value,
            dialogs = { SimpleAlertDialog(error) },
            content = {
                Column(modifier = Modifier.verticalScroll(scrollState).padding(bottom = 16.dp)) {
                    // The title is empty for any mode other than HEAT, COOL and HEAT_COOL.
                    CardSection(
                        title = when (mode.value) {
                            IntegrationHvacDeviceMode.HEAT_COOL ->
                                stringResource(R.string.integration_nest_thermostat_settings_title_heat_cool)
                            IntegrationHvacDeviceMode.HEAT, IntegrationHvacDeviceMode.COOL ->
                                stringResource(R.string.integration_nest_thermostat_settings_title_single)
                            else -> ""
                        },
                        content = {
                            TextValueRowWithDropDown(
                                title = stringResource(R.string.card_setting_hvac_mode_list),
                                lstItems = modesMap.values.toList(),
                                selection = modesMap[mode.value].orEmpty(),
                                onSelectionChange = { name ->
                                    modesMap.entries.firstOrNull { it.value == name }?.key?.let {
                                        // The reverse lookup by label takes the first matching
                                        // mode, so modes that share a label, such as several
                                        // unknown ones, resolve to the same one. Changing the mode
                                        // changes which setpoint rows are shown.
                                        mode.value = it
                                    }
                                },
                                shouldProcess = false,
                            )

                            if (mode.value == IntegrationHvacDeviceMode.HEAT || mode.value == IntegrationHvacDeviceMode.HEAT_COOL) {
                                // The heat row appears only in HEAT and HEAT_COOL.
                                Divider()
                                // The count is the setpoint rounded for display, so 75.2 shows as
                                // 75. The bounds are the min-range limits, rounded to Int.
                                CounterRow(
                                    title = buildModeLabel(isHeat = true, resources = context.resources),
                                    count = heatSetpoint.value.roundToInt(),
                                    onValueChange = { value ->
                                        heatSetpoint.value = value.toDouble().coerceIn(
                                            settings.minTemperatureRangeLowest,
                                            settings.minTemperatureRangeHighest
                                        )
                                        // In HEAT_COOL, cool stays at least one delta above heat.
                                        if (mode.value == IntegrationHvacDeviceMode.HEAT_COOL) coolSetpoint.value = settings.applyTemperatureDelta(heatSetpoint.value, true, coolSetpoint.value, heatSetpoint.value).second
                                    },
                                    min = settings.minTemperatureRangeLowest.roundToInt(),
                                    max = settings.minTemperatureRangeHighest.roundToInt(),
                                    step = 1,
                                )
                            }

                            if (mode.value == IntegrationHvacDeviceMode.COOL || mode.value == IntegrationHvacDeviceMode.HEAT_COOL) {
                                // The cool row appears only in COOL and HEAT_COOL.
                                Divider()
                                // Uses the max-range limits. In HEAT_COOL, changing this value can
                                // also move heatSetpoint, through the first element of the pair
                                // that applyTemperatureDelta returns.
                                CounterRow(
                                    title = buildModeLabel(isHeat = false, resources = context.resources),
                                    count = coolSetpoint.value.roundToInt(),
                                    onValueChange = { value ->
                                        coolSetpoint.value = value.toDouble().coerceIn(
                                            settings.maxTemperatureRangeLowest,
                                            settings.maxTemperatureRangeHighest
                                        )
                                        // In HEAT_COOL, heat stays at least one delta below cool.
                                        if (mode.value == IntegrationHvacDeviceMode.HEAT_COOL) heatSetpoint.value = settings.applyTemperatureDelta(coolSetpoint.value, false, coolSetpoint.value, heatSetpoint.value).first
                                    },
                                    min = settings.maxTemperatureRangeLowest.roundToInt(),
                                    max = settings.maxTemperatureRangeHighest.roundToInt(),
                                    step = 1,
                                )
                            }

                            Divider()
                            CounterRow(
                                title = stringResource(R.string.integration_nest_thermostat_pre_heat_duration),
                                count = durationHours.value,
                                onValueChange = { value -> durationHours.value = value },
                                min = settings.preHeatTimeRangeLowest,
                                max = settings.preHeatTimeRangeHighest,
                                step = 1,
                            )
                        }
                    )
                }
            }
        )
    }
}
