/*
 * A bottom sheet that lets the user switch indoor climate monitoring for one home on or off, and
 * turn its temperature and humidity parts on or off separately. Each action first logs an
 * analytics event using flags read from the shared home store. It then sends an update request,
 * writes the returned monitoring settings into the stored home, and starts a background reload of
 * that home's devices. The on and off buttons also use pendingState to block further taps while a
 * request runs, and they close the sheet on success. Any failed update sets errorState, which the
 * alert dialog at the end of Content shows.
 */
package com.braridex.point.features.home.homeoverview.indoorclimatemonitoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.IndoorClimateMonitoringState
import com.braridex.point.datamodels.home.UpdateIndoorClimateMonitoring
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.home.homeoverview.IndoorOnlyRow
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.DevicesFilter
import com.braridex.point.managers.state.Devices
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The store, API and analytics singletons are captured once when the sheet is built, and every
 * update method reaches them through these fields.
 */
class IndoorClimateMonitoringSheet(private val organizationId: String, private val homeId: String) : Destination {
    private val homes = Homes.instance
    private val devices = Devices.instance
    private val apiService = ApiManager.instance.minutApiService
    private val analyticsManager = AnalyticsManager.instance

    /**
     * Looked up in the homes map by homeId on every read, so it always reflects the latest stored
     * copy; when the home is missing it is null, every flag comparison below reads as false, and
     * the update results are not stored.
     */
    private val currentHome: Home?
        get() = homes.getHomesById()[homeId]

    /**
     * Compose state, so setting it recomposes readers; the alert at the end of Content shows it and
     * clears it back to null when closed.
     */
    val errorState = mutableStateOf<ErrorDialog.FailedToUpdate?>(null)
    /**
     * Non-null only while onClickedControlState waits for its request; Content enables both
     * buttons only when it is null and shows loading on the button whose state matches it.
     */
    var pendingState by mutableStateOf<IndoorClimateMonitoringState?>(null)

    /**
     * Fire-and-forget: the work runs on a new IO scope that is not tied to the sheet, so callers
     * continue at once and the reload can finish after the sheet is dismissed; a failure is only
     * logged and never reaches errorState.
     */
    private fun reloadHomeDevices() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val devices = apiService.getOrganizationDevices(
                    organizationId,
                    options = DevicesFilter.Home(homeId).toQueryParams(),
                )
                // The qualified name is needed because the local val shadows the devices field;
                // the fetched result goes in as a one-item list paired with this homeId.
                this@IndoorClimateMonitoringSheet.devices.replaceDevices(listOf(devices), listOf(homeId))
            } catch (exception: Throwable) {
                Timber.e("Failed to update devices in home: $exception")
            }
        }
    }

    /**
     * Called from a button's coroutine with the presenter taken from the composition; it logs the
     * event, marks the pending state, sends the request, stores the reply, reloads devices and
     * closes the sheet, or shows the error.
     */
    suspend fun onClickedControlState(state: IndoorClimateMonitoringState, presenter: BottomSheetDialogPresenter) {
        // Logs the flags from before the change; for example, with temperatureEnabled true and
        // humidityEnabled null it sends "true" and "false", because null == true is false.
        analyticsManager.trackEvent(
            "Indoor Climate Monitoring Toggled",
            mapOf(
                "new_toggle_status" to state.toString().lowercase(),
                "temperature_enabled" to (currentHome?.indoorClimateMonitoring?.temperatureEnabled == true).toString(),
                "humidity_enabled" to (currentHome?.indoorClimateMonitoring?.humidityEnabled == true).toString(),
            ),
        )
        // Set before the request so recomposition disables both buttons and a second tap cannot
        // start a parallel update.
        pendingState = state

        try {
            val indoorClimateMonitoring = apiService.updateIndoorClimateMonitoring(
                homeId,
                UpdateIndoorClimateMonitoring(state = state),
            )
            // Stores the server's returned settings rather than the requested state, so the icons
            // show what the server confirmed.
            currentHome?.let { homes.updateHome(it.copy(indoorClimateMonitoring = indoorClimateMonitoring)) }
            reloadHomeDevices()
            // Dismissal happens only on success; on failure the sheet stays open so the error
            // dialog can be seen.
            presenter.dismissBottomSheet()
        } catch (exception: Throwable) {
            Timber.e("Failed to set indoor climate monitoring state: $exception")
            // Writing this Compose state makes SimpleAlertDialog appear.
            errorState.value = ErrorDialog.FailedToUpdate(exception)
        }

        // Reached after both success and failure because the catch does not rethrow, so the
        // buttons always re-enable once the call ends normally.
        pendingState = null
    }

    /**
     * Unlike the on and off buttons, this uses no pending state and does not close the sheet; the
     * request carries only temperatureEnabled, and the other constructor fields keep their
     * defaults.
     */
    private suspend fun updateTemperature(enabled: Boolean) {
        analyticsManager.trackEvent(
            "Temperature Toggled",
            mapOf(
                "new_toggle_status" to if (enabled) "enabled" else "disabled",
                "icm_enabled" to (currentHome?.indoorClimateMonitoring?.state == IndoorClimateMonitoringState.ENABLED).toString(),
                "humidity_enabled" to (currentHome?.indoorClimateMonitoring?.humidityEnabled == true).toString(),
            ),
        )
        try {
            val indoorClimateMonitoring = apiService.updateIndoorClimateMonitoring(
                homeId,
                UpdateIndoorClimateMonitoring(temperatureEnabled = enabled),
            )
            // The switch reads its checked value from the store, so it moves to the new position
            // only when this write happens; after a failure it stays as it was.
            currentHome?.let { homes.updateHome(it.copy(indoorClimateMonitoring = indoorClimateMonitoring)) }
            reloadHomeDevices()
        } catch (exception: Throwable) {
            Timber.e("Failed to set indoor climate monitoring temperature enabled: $exception")
            errorState.value = ErrorDialog.FailedToUpdate(exception)
        }
    }

    /**
     * Works like updateTemperature, but the request carries only humidityEnabled.
     */
    private suspend fun updateHumidity(enabled: Boolean) {
        analyticsManager.trackEvent(
            "Humidity Toggled",
            mapOf(
                "new_toggle_status" to if (enabled) "enabled" else "disabled",
                "icm_enabled" to (currentHome?.indoorClimateMonitoring?.state == IndoorClimateMonitoringState.ENABLED).toString(),
                "temperature_enabled" to (currentHome?.indoorClimateMonitoring?.temperatureEnabled == true).toString(),
            ),
        )
        try {
            val indoorClimateMonitoring = apiService.updateIndoorClimateMonitoring(
                homeId,
                UpdateIndoorClimateMonitoring(humidityEnabled = enabled),
            )
            currentHome?.let { homes.updateHome(it.copy(indoorClimateMonitoring = indoorClimateMonitoring)) }
            reloadHomeDevices()
        } catch (exception: Throwable) {
            Timber.e("Failed to set indoor climate monitoring humidity enabled: $exception")
            errorState.value = ErrorDialog.FailedToUpdate(exception)
        }
    }

    /**
     * Draws the header, the on and off buttons, the per-metric switches and the info blocks, all
     * read from currentHome and pendingState, and hosts the error dialog.
     */
    @Composable
    override fun Content() {
        // This presenter is handed to onClickedControlState so a successful change can close the
        // sheet.
        val navigator = LocalBottomSheetLocal.current
        // Cancelled when Content leaves composition, which also cancels any update launched from
        // here that is still running; the device reload uses its own scope and is not cancelled.
        val coroutineScope = rememberCoroutineScope()

        // Records the screen view when the sheet appears, separately from the per-toggle events.
        OnAppear { analyticsManager.trackScreen("Indoor Climate Monitoring Control", null) }
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .background(Colors.sheetBackground)
                .padding(bottom = 24.dp)
                .safeDrawingPadding(),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(24.dp),
                modifier = Modifier
                    .background(Color.White)
                    .padding(vertical = 24.dp, horizontal = 16.dp),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.indoor_climate_monitoring),
                            textAlign = TextAlign.Center,
                            style = TextStyles.headlineSmall,
                        )
                        IndoorOnlyRow()
                    }
                    Text(
                        text = stringResource(R.string.indoor_climate_monitoring_description),
                        color = Colors.captionText,
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyLarge,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(16.dp),
                ) {
                    // The icon shows the confirmed server state, while the loading mark shows the pending
                    // choice, so the two can differ during a request.
                    MonitoringControlButton(
                        painter = if (currentHome?.indoorClimateMonitoring?.state == IndoorClimateMonitoringState.DISABLED) {
                            // The off icon shows as selected only when the stored state is exactly
                            // DISABLED; with a missing home, neither button shows as selected.
                            painterResource(R.drawable.toggle_selected_red)
                        } else {
                            painterResource(R.drawable.toggle_unselected_red)
                        },
                        title = stringResource(R.string.action_turn_off),
                        loading = pendingState == IndoorClimateMonitoringState.DISABLED,
                        enabled = pendingState == null,
                        onClick = {
                            coroutineScope.launch {
                                // The click is wrapped in a launch because onClickedControlState
                                // suspends on the network request.
                                onClickedControlState(IndoorClimateMonitoringState.DISABLED, navigator)
                            }
                        },
                    )
                    MonitoringControlButton(
                        painter = if (currentHome?.indoorClimateMonitoring?.state == IndoorClimateMonitoringState.ENABLED) {
                            // Selected only for a stored state of ENABLED, which mirrors the off
                            // button's rule.
                            painterResource(R.drawable.toggle_selected_green)
                        } else {
                            painterResource(R.drawable.toggle_unselected_green)
                        },
                        title = stringResource(R.string.action_turn_on),
                        loading = pendingState == IndoorClimateMonitoringState.ENABLED,
                        enabled = pendingState == null,
                        onClick = {
                            coroutineScope.launch {
                                onClickedControlState(IndoorClimateMonitoringState.ENABLED, navigator)
                            }
                        },
                    )
                }
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.padding(horizontal = 16.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.toggle_rows_header),
                            style = TextStyles.titleMedium,
                        )
                        Text(
                            text = stringResource(R.string.toggle_rows_description),
                            style = TextStyles.bodyMedium.copy(color = Colors.textPrimary),
                        )
                    }
                    Card {
                        Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            // Reads as checked only when the stored temperatureEnabled is true, so
                            // null also shows as off; each change starts its own request without
                            // waiting for earlier ones.
                            SwitchRow(
                                title = stringResource(R.string.temperature),
                                isChecked = currentHome?.indoorClimateMonitoring?.temperatureEnabled == true,
                                onCheckedChange = { enabled ->
                                    coroutineScope.launch { updateTemperature(enabled) }
                                },
                            )
                            Divider()
                            // Behaves like the temperature row above, but is bound to
                            // humidityEnabled and updateHumidity.
                            SwitchRow(
                                title = stringResource(R.string.humidity),
                                isChecked = currentHome?.indoorClimateMonitoring?.humidityEnabled == true,
                                onCheckedChange = { enabled ->
                                    coroutineScope.launch { updateHumidity(enabled) }
                                },
                            )
                        }
                    }
                }
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // The first info block also has a footnote and a link, which the battery block
                    // below does not pass.
                    IndoorClimateInfo(
                        icon = painterResource(R.drawable.temperature_heat),
                        header = stringResource(R.string.who_is_at_risk),
                        text = stringResource(R.string.who_is_at_risk_description),
                        footnote = stringResource(R.string.who_is_at_risk_footnote),
                        linkText = stringResource(R.string.learn_more),
                        linkUrl = "https://support.braridex.com/en/articles/8597251-mold-risk",
                    )
                    IndoorClimateInfo(
                        icon = painterResource(R.drawable.battery_critical),
                        header = stringResource(R.string.battery_consumption_toggle_on),
                        text = stringResource(R.string.battery_consumption_toggle_on_description),
                    )
                }
            }
        }
        // Placed outside the Column and given the MutableState itself, so it can both read the
        // error and set it back to null when closed.
        SimpleAlertDialog(errorState)
    }
}
