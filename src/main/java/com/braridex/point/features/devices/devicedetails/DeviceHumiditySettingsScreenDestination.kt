/*
 * Lets the user edit a device's high and low humidity alert thresholds and sends them to the
 * server. Scroll position, the two focus flags, the saving flag and the error live on the
 * destination object, while the two typed thresholds are remembered inside Content and handed to
 * updateSettings when the save button is pressed. Each input starts from the threshold found in
 * the cached device from Devices, and a successful save puts the server's returned device into
 * that cache. A failed save leaves the cache as it was and shows its message through the alert
 * dialog bound to errorMessage.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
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

import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SaveBarButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.SensorType

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Screen for editing a device's high and low humidity thresholds; saving sends both thresholds in
 * one device update.
 */
class DeviceHumiditySettingsScreen(
    private val navigationStack: NavigationStack,
    organizationId: String,
    private val deviceId: String,
) : Destination {
    /**
     * Device cache, read during composition for the stored thresholds and written by
     * updateSettings only after the request succeeds.
     */
    private val devices = Devices.instance
    /**
     * API client, used only by updateSettings for the device update request.
     */
    private val apiService = ApiManager.instance.minutApiService
    /**
     * Set only in the catch block of updateSettings, with the failure's message, which may be
     * null; simpleAlertDialog is given this state to show it.
     */
    private val errorMessage = mutableStateOf<StateError?>(null)
    /**
     * Held by the screen object rather than remembered in Content, so the scroll position lasts as
     * long as this destination does.
     */
    private val scrollState = ScrollState(0)
    /**
     * True while the high input has focus. It is passed to that input as hasChangedLimit, and
     * while it is true the input's metricName is an empty string instead of "%". updateSettings
     * sets it back to false.
     */
    private val highInputFocused = mutableStateOf(false)
    /**
     * Same role for the low input, and also cleared by updateSettings.
     */
    private val lowInputFocused = mutableStateOf(false)
    /**
     * True from the first line of updateSettings until its last, and drives the spinner drawn over
     * the card.
     */
    private val isSaving = mutableStateOf(false)

    /**
     * Both typed thresholds start as null, so pressing save before either input sets them builds
     * an empty reaction list. Unlike the fields above, they are remembered in composition and
     * start over if the screen leaves composition.
     */
    @Composable
    override fun Content() {
        // Initialize mutable state properties
        val humidityTreshold = remember { mutableStateOf<Int?>(null) }
        val lowHumidityTreshold = remember { mutableStateOf<Int?>(null) }

        // Scope for launching the save request
        val coroutineScope = rememberCoroutineScope()

        // The title bar divider follows the scroll state held by the class, and back pops this
        // destination off the stack. The save button launches updateSettings in the composition's
        // scope with the two remembered threshold states.
        Screen(
            title = stringResource(R.string.settings_screen_human_humidity_label),
            analyticsScreenName = "Device Humidity Settings",
            isScrolled = scrollState.scrollStateToState().value,
            onNavigationClick = { navigationStack.pop() },
            actions = { SaveBarButton(onClick = { coroutineScope.launch { updateSettings(humidityTreshold, lowHumidityTreshold) } },) },
            dialogs = { simpleAlertDialog(errorMessage) }
        ) {
            // Full-width column on the palette colour; the weighted Spacer at its end takes the
            // leftover height.
            Column(
                modifier = Modifier.fillMaxWidth().background(
                    color = Colors.paletteL,
                    RectangleShape
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                Box(contentAlignment = Alignment.Center ) {

                    Card(title = stringResource(id = R.string.settings_screen_humidity_label),
                        modifier = Modifier.padding(16.dp)) {
                        Column(
                            modifier = Modifier.padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(24.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // High input. Its first value comes from the cached high humidity
                                // reaction, and it is given humidityTreshold, the state that
                                // updateSettings reads for the high reaction. Example: a cached
                                // value of 70.0 is passed as 70, with metricName "%" while the
                                // field is unfocused.
                                HumiditySettingsScreen(humidityTitle = stringResource(id = R.string.settings_screen_humidity_high_subtitle),
                                    humidityUpperThreshold = devices.getDevicesById()[deviceId]?.configuration?.reactions?.firstOrNull {
                                        // Falls back to 100 when the device, its configuration or
                                        // a high humidity reaction is missing. A stored value like
                                        // 65.7 is shown as 65, because toInt truncates.
                                        it.type == SensorType.HUMIDITY.primaryReactionType()
                                    }?.value?.toInt() ?: 100,
                                    humidityLowerThreshold = humidityTreshold, metricName = if (highInputFocused.value) "" else "%",
                                    hasChangedLimit = highInputFocused)

                                Divider()

                                // Low input, wired the same way with the secondary reaction type,
                                // lowHumidityTreshold and lowInputFocused. Both inputs look the
                                // device up again in getDevicesById on each composition.
                                HumiditySettingsScreen(humidityTitle = stringResource(id = R.string.settings_screen_humidity_low_subtitle),
                                    humidityUpperThreshold = devices.getDevicesById()[deviceId]?.configuration?.reactions?.firstOrNull {
                                        // Falls back to 0 when no low humidity reaction is found.
                                        it.type == SensorType.HUMIDITY.secondaryReactionType()
                                    }?.value?.toInt() ?: 0,
                                    humidityLowerThreshold = lowHumidityTreshold, metricName = if (lowInputFocused.value) "" else "%",
                                    hasChangedLimit = lowInputFocused
                                )
                            }
                        }
                    }

                    // The spinner sits in the same Box as the card, so it is drawn centred on top
                    // of the form while a save is running.
                    if (isSaving.value) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.Center),
                            color = Colors.checkedBackground,
                            strokeWidth = 2.dp
                        )
                    }
                }
                Spacer(Modifier.weight(1f))
            }
        }
    }

    /**
     * Both input fields are unfocused before the request, so their "%" suffix comes back while the
     * save runs.
     */
    private suspend fun updateSettings(humidityTreshold: MutableState<Int?>, lowHumidityTreshold: MutableState<Int?>) {
        // Set first, so the spinner covers the whole request, including building the body.
        isSaving.value = true
        highInputFocused.value = false
        lowInputFocused.value = false

        try {
            // Built fresh on each save, so it holds zero, one or two reactions. Example: high
            // typed as 70 with low left untouched gives one reaction, of type home:humidity:high
            // with value 70.0 and push notifications, and no low reaction at all.
            val reactionList = mutableListOf<com.braridex.point.managers.device.DeviceReaction>()

            // A threshold left null is not sent at all, so an untouched field leaves its reaction
            // out of the body instead of clearing it.
            humidityTreshold.value?.let { humidityData ->
                reactionList.add(
                    com.braridex.point.managers.device.DeviceReaction(
                    type = "home:humidity:high",
                    notifications = listOf("push"),
                    value = humidityData.toDouble()
                ))
            }

            // The low reaction is added after the high one, so a body with both holds high first,
            // then low.
            lowHumidityTreshold.value?.let { lowHumidityData ->
                reactionList.add(
                    com.braridex.point.managers.device.DeviceReaction(
                    type = "home:humidity:low",
                    notifications = listOf("push"),
                    value = lowHumidityData.toDouble()
                ))
            }

            // The body carries only the reaction list built above.
            val settings = com.braridex.point.managers.device.UpdateDeviceBody(
                reactions = reactionList
            )

            // Only a successful response replaces the cached device. On failure the local
            // threshold states keep the typed values while the cache keeps the old ones.
            val newConfig = apiService.updateDevice(deviceId, settings)
            devices.updateDevice(newConfig)
        } catch (e: Throwable) {
            // Any Throwable from building the body, from the request or from the cache update
            // lands here. It is logged, and its message, possibly null, becomes the error the
            // dialog shows.
            Timber.e("Failed to update humidity settings: $e")
            errorMessage.value = StateError(e.message)
        }

        // Runs after both success and a caught failure, so the spinner always stops once the
        // request returns or throws.
        isSaving.value = false
    }
}
