/*
 * Lets the user pick a device's night light start and end times and save them to the server. Both
 * times live in Compose state, first read from the shared device cache. Tapping a row sets
 * nightLightType, which shows a picker view below the card. Tapping elsewhere clears
 * nightLightType and hides the picker. Save launches onSave, which sends the times, stores the
 * returned device in the cache and dismisses the dialog, or on failure fills errorMessage for the
 * alert.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SaveBarButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.managers.device.UpdateDeviceBody
import com.braridex.point.managers.state.Devices
import com.braridex.point.restservices.ApiManager

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Fullscreen dialog for setting a device's night light time interval.
 */
class DeviceNightLightTimeIntervalDialog(private val deviceId: String) : Destination {

    /**
     * Shared device cache: it supplies the starting times and receives the updated device after a
     * save.
     */
    private val devices = Devices.instance
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Stays true for the whole save and is reset after success and failure alike; Screen shows its
     * loading state from it.
     */
    private val isSaving = mutableStateOf(false)
    /**
     * Null means no alert is shown; any other value is rendered by simpleAlertDialog in Content.
     */
    private val errorMessage: MutableState<DeviceAdvancedSettingsDialog?> = mutableStateOf(null)

    /**
     * Read once when the dialog is built, so later cache changes don't reach it. It is null when
     * the device is missing from the map or has no start time, and the row then shows empty text.
     */
    val startTime = mutableStateOf(devices.getDevicesById()[deviceId]?.nightlightStartAt)
    val endTime = mutableStateOf(devices.getDevicesById()[deviceId]?.nightlightEndAt)

    /**
     * Holds which picker is open; null hides both. The START and END branches below each show one
     * picker, so only one is visible at a time.
     */
    val nightLightType = mutableStateOf<NightlightTime?>(null)

    /**
     * Suspends on the network call, so it must run in a coroutine; Content launches it from the
     * save button.
     */
    suspend fun onSave(presenter: FullscreenDialogPresenter) {
        isSaving.value = true
        try {
            // Fall back to the default interval when no time has been picked yet
            val body = UpdateDeviceBody(
                nightlightStartAt = startTime.value ?: "23:00",
                nightlightEndAt = endTime.value ?: "06:00",
            )
            // The server's returned device is cached instead of the local values, so the cache
            // reflects what was actually stored.
            val updatedDevice = apiService.updateDevice(deviceId, body)
            devices.updateDevice(updatedDevice)
            // Dismisses only on success; after a failure the dialog stays open with the user's
            // picks, so they can save again.
            presenter.dismiss()
        } catch (error: Throwable) {
            Timber.e("Failed to update night light $error")
            errorMessage.value = DeviceAdvancedSettingsDialog.UpdateDeviceFailed(error)
        }

        // Reached after both the success and catch paths, because the catch block doesn't rethrow.
        isSaving.value = false
    }

    @Composable
    override fun Content() {
        val presenter = fullscreenDialogLocal.current
        // This scope is tied to the composition, so leaving the screen cancels a save that is
        // still running.
        val coroutineScope = rememberCoroutineScope()

        Screen(
            title = stringResource(R.string.device_lights_nightlight_time_interval_title),
            analyticsScreenName = "",
            navigationIcon = { Icon(Icons.Filled.Close, contentDescription = null) },
            onNavigationClick = { presenter.dismiss() },
            actions = {
                SaveBarButton({
                    coroutineScope.launch {
                        onSave(presenter)
                    }
                })
            },
            isLoading = isSaving.value,
            dialogs = { simpleAlertDialog(errorMessage) },
        ) {
            // Remembered so the same source survives recomposition; with indication set to null, a
            // tap on the background shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // A tap outside the rows closes whichever picker is open.
                        nightLightType.value = null
                    }
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Card {
                    Column {
                        DetailedRow(
                            title = "From",
                            trailingText = startTime.value?.let { formatTimeForDisplay(it) } ?: "",
                            onTap = { nightLightType.value = NightlightTime.START },
                        )
                        Divider()
                        DetailedRow(
                            title = "To",
                            trailingText = endTime.value?.let { formatTimeForDisplay(it) } ?: "",
                            onTap = { nightLightType.value = NightlightTime.END },
                        )
                    }
                }

                // Changing nightLightType swaps or removes the AndroidView. Each branch passes
                // this dialog and a different integer to NightLightTimePickerFactory.
                when (nightLightType.value) {
                    NightlightTime.START -> {
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White, RectangleShape)
                                .clipToBounds(),
                            factory = NightLightTimePickerFactory(this@DeviceNightLightTimeIntervalDialog, 0),
                        )
                    }
                    NightlightTime.END -> {
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.White, RectangleShape)
                                .clipToBounds(),
                            factory = NightLightTimePickerFactory(this@DeviceNightLightTimeIntervalDialog, 1),
                        )
                    }
                    null -> {}
                }
            }
        }
    }
}
