/*
 * Lets the user view and change a device's high and low temperature alert thresholds, showing them
 * in the user's chosen unit while storing and sending them in Celsius. Content draws two editable
 * rows seeded from the device's stored reactions or sensor defaults, and keeps the user's entries
 * in remembered nullable Int states. The save button launches updateSettings with those states; it
 * converts any entered values to Celsius, sends them as reactions to the API and puts the returned
 * device into the shared Devices state. The saving, editing and alert flags are fields of the
 * destination, so the composable and the save coroutine read and write the same state.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator

import com.braridex.point.R
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SaveBarButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.device.DeviceReaction
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.celsiusToFahrenheit

import kotlinx.coroutines.launch

import timber.log.Timber

class DeviceTemperatureSettingsScreen(
    private val navigationStack: NavigationStack,
    organizationId: String,
    private val deviceId: String
) : Destination {
    private val devices: Devices = Devices.instance
    private val userRepository: UserRepository = UserRepository.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    /**
     * When non-null, SimpleAlertDialog shows this error; updateSettings sets it only when saving
     * throws.
     */
    private val alertMessage = mutableStateOf<StateError?>(null)
    private val scrollState = ScrollState(initial = 0)
    /**
     * Passed to the high row as hasFocusState; while true, that row's unit suffix is blank, and
     * updateSettings resets it to false so the suffix returns.
     */
    private val highTemperatureEditing = mutableStateOf(false)
    private val lowTemperatureEditing = mutableStateOf(false)
    /**
     * True from the start of updateSettings until it finishes, whether it succeeds or fails; it
     * drives the spinner drawn over the card.
     */
    private val saving = mutableStateOf(false)

    @Composable
    override fun Content() {
        // Null means nothing has been entered in this row; updateSettings adds a reaction only for
        // non-null values, so an untouched row sends nothing.
        val updatedHighTemperature = remember { mutableStateOf<Int?>(null) }
        val updatedLowTemperature = remember { mutableStateOf<Int?>(null) }
        // Scope bound to this composition; it is needed because updateSettings suspends and the
        // button callback is not a coroutine.
        val coroutineScope = rememberCoroutineScope()
        Screen(
            title = stringResource(R.string.deviceSettings_temperature_title),
            analyticsScreenName = "Device Temperature Settings",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                SaveBarButton({
                    coroutineScope.launch {
                        // The state holders are passed rather than their values, so updateSettings
                        // reads whatever was entered when the coroutine actually runs.
                        updateSettings(updatedHighTemperature, updatedLowTemperature)
                    }
                })
            },
            isScrolled = scrollState.isScrolled().value,
            dialogs = { SimpleAlertDialog(alertMessage) },
            content = {
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding()
                        .background(Colors.screenBackground, RectangleShape),
                ) {
                    // Lets the progress spinner sit centred on top of the card instead of below
                    // it.
                    Box(contentAlignment = Alignment.Center) {
                        Card(
                            modifier = Modifier.padding(16.dp),
                            title = stringResource(R.string.deviceSettings_temperature_card_title),
                            content = {
                                Column(
                                    modifier = Modifier.padding(16.dp),
                                    verticalArrangement = Arrangement.spacedBy(24.dp)
                                ) {
                                    Column {
                                        // startValue is already in the display unit, as computed
                                        // by highTemperatureValue.
                                        TemperatureSettingsRow(
                                            title = stringResource(R.string.deviceSettings_temperature_high_label),
                                            startValue = highTemperatureValue(),
                                            value = updatedHighTemperature,
                                            unit = if (highTemperatureEditing.value) {
                                                ""
                                            } else {
                                                if (isFahrenheit()) "°F" else "°C"
                                            },
                                            hasFocusState = highTemperatureEditing
                                        )
                                        Divider()
                                        TemperatureSettingsRow(
                                            title = stringResource(R.string.deviceSettings_temperature_low_label),
                                            startValue = lowTemperatureValue(),
                                            value = updatedLowTemperature,
                                            unit = if (lowTemperatureEditing.value) {
                                                ""
                                            } else {
                                                if (isFahrenheit()) "°F" else "°C"
                                            },
                                            hasFocusState = lowTemperatureEditing
                                        )
                                    }
                                }
                            }
                        )

                        // Declared after the card inside the Box, so it is drawn above it.
                        if (saving.value) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.Center),
                                color = Colors.checkedBackground,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                    // Takes the column's remaining height so the card stays at the top.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        )
    }

    private fun highTemperatureValue(): Int {
        // The stored value is in Celsius; if the device, its configuration, its reactions or a
        // reaction of the primary type is missing, the sensor's default high value is used
        // instead.
        val value = devices.getDevicesById()[deviceId]
            ?.configuration
            ?.reactions
            ?.firstOrNull { it.type == SensorType.TEMPERATURE.primaryReactionType() }
            ?.value ?: SensorType.TEMPERATURE.defaultHighValue()
        return if (isFahrenheit()) {
            // toInt truncates toward zero, so a converted 71.6 is shown as 71.
            value.celsiusToFahrenheit().toInt()
        } else {
            value.toInt()
        }
    }

    private fun lowTemperatureValue(): Int {
        // Same lookup as the high value, but it matches the secondary reaction type and falls back
        // to the default low value.
        val value = devices.getDevicesById()[deviceId]
            ?.configuration
            ?.reactions
            ?.firstOrNull { it.type == SensorType.TEMPERATURE.secondaryReactionType() }
            ?.value ?: SensorType.TEMPERATURE.defaultLowValue()
        return if (isFahrenheit()) {
            value.celsiusToFahrenheit().toInt()
        } else {
            value.toInt()
        }
    }

    private fun isFahrenheit(): Boolean {
        // A null user state counts as Celsius.
        return (userRepository.getUserState()?.temperatureUnit == TemperatureUnit.FAHRENHEIT)
    }

    suspend fun updateSettings(
        updatedHighTemperatureState: MutableState<Int?>,
        updatedLowTemperatureState: MutableState<Int?>
    ) {
        // These flags are set before the request so the spinner appears and the unit suffixes
        // return even if the call fails.
        saving.value = true
        highTemperatureEditing.value = false
        lowTemperatureEditing.value = false
        try {
            // Holds only the thresholds that were entered; if neither row was edited, the list
            // stays empty.
            val updatedReactions = mutableListOf<DeviceReaction>()
            // Thresholds are sent in Celsius
            val updatedHighTemperature = updatedHighTemperatureState.value
            if (updatedHighTemperature != null) {
                val fahrenheit = updatedHighTemperature.toDouble()
                // Despite its name, fahrenheit holds the number in the user's unit. For example,
                // an entry of 77 in Fahrenheit becomes (77 - 32) * 5 / 9 = 25.0, and 50 becomes
                // 10.0. The result is a Double and is not rounded.
                val celsius = if (isFahrenheit()) { (fahrenheit - 32) * 5 / 9 } else { fahrenheit } 
                updatedReactions += DeviceReaction(
                    type = "home:temperature:high",
                    notifications = listOf("push"),
                    value = celsius
                )
            }
            val updatedLowTemperature = updatedLowTemperatureState.value
            if (updatedLowTemperature != null) {
                val fahrenheit = updatedLowTemperature.toDouble()
                // Same conversion as the high value; for example, 41 in Fahrenheit becomes 5.0.
                val celsius = if (isFahrenheit()) { (fahrenheit - 32) * 5 / 9 } else { fahrenheit }
                updatedReactions += DeviceReaction(
                    type = "home:temperature:low",
                    notifications = listOf("push"),
                    value = celsius
                )
            }
            // Only the reactions list is set in the body, so the request carries only the edited
            // thresholds.
            val body = UpdateDeviceBody(reactions = updatedReactions)
            val device = apiService.updateDevice(deviceId, body)
            // The server's returned device replaces the cached one, so later getDevicesById
            // lookups read the saved thresholds.
            devices.updateDevice(device)
        } catch (e: Throwable) {
            // Any Throwable is caught here, including failures from the request and from updating
            // the cache.
            Timber.e("Failed to update temperature settings: $e")
            // If the exception has no message, the StateError receives null.
            alertMessage.value = StateError(e.message)
        }
        // Reached on both the success and failure paths, because the catch block does not rethrow;
        // it hides the spinner.
        saving.value = false
    }
}
