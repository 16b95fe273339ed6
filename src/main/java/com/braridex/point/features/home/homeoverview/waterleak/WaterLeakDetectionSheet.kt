/*
 * Shows a sheet with a turn-off button and a turn-on button for one home's water leak detection.
 * The current mode is read from the shared Homes cache on each composition. A tap launches setMode
 * in the composition's coroutine scope, which calls the API, writes the returned setting back into
 * the cache and dismisses the sheet through the bottom sheet presenter. isUpdating locks both
 * buttons while a request runs, and errorState feeds the alert dialog when a request fails.
 */
package com.braridex.point.features.home.homeoverview.waterleak

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.WaterLeakDetectionMode
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.LocalBottomSheetLocal
import com.braridex.point.features.home.homeoverview.MonitoringControlButton
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.managers.device.WaterLeakConfigBody
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Bottom sheet that turns water leak detection of one home on or off.
 */
class WaterLeakDetectionSheet(
    private val organizationId: String,
    private val homeId: String,
) : Destination {
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService

    /**
     * Held on the sheet object rather than remembered, so it lasts as long as this destination.
     * Both buttons read it to show loading and to refuse taps while a request is in flight.
     */
    private val isUpdating: MutableState<Boolean> = mutableStateOf(false)
    private val errorState: MutableState<ErrorDialog.FailedToUpdate?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val presenter = LocalBottomSheetLocal.current
        // Only an ENABLED mode counts as on. A home missing from the cache, a null setting or any
        // other mode all count as off.
        val enabled = homes.getHomesById()[homeId]?.waterLeakDetection?.mode == WaterLeakDetectionMode.ENABLED

        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .safeDrawingPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(
                text = stringResource(R.string.home_overview_water_leak_detection),
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // When detection is not enabled, this turn-off button shows the selected red
                // toggle, and the turn-on button below shows the unselected green one.
                MonitoringControlButton(
                    painter = painterResource(if (enabled) R.drawable.toggle_unselected_red else R.drawable.toggle_selected_red),
                    title = stringResource(R.string.action_turn_off),
                    loading = isUpdating.value,
                    enabled = !isUpdating.value,
                    onClick = { scope.launch { setMode(WaterLeakDetectionMode.DISABLED, presenter) } },
                )
                MonitoringControlButton(
                    painter = painterResource(if (enabled) R.drawable.toggle_selected_green else R.drawable.toggle_unselected_green),
                    title = stringResource(R.string.action_turn_on),
                    loading = isUpdating.value,
                    enabled = !isUpdating.value,
                    onClick = { scope.launch { setMode(WaterLeakDetectionMode.ENABLED, presenter) } },
                )
            }
        }

        SimpleAlertDialog(dialogState = errorState)
    }

    /**
     * Sends the new mode, stores the returned state on the home and closes the sheet; a failure
     * shows the error dialog and keeps the sheet open.
     */
    private suspend fun setMode(mode: WaterLeakDetectionMode, presenter: BottomSheetDialogPresenter) {
        // Set before the request so both buttons are disabled while it runs. The finally block
        // clears it whether the call succeeds or throws.
        isUpdating.value = true
        try {
            val waterLeakDetection = apiService.updateWaterLeakDetection(homeId, WaterLeakConfigBody(mode = mode))
            // If the home has left the cache in the meantime, the returned setting is dropped, but
            // the sheet still closes.
            homes.getHomesById()[homeId]?.let { homes.updateHome(it.copy(waterLeakDetection = waterLeakDetection)) }
            presenter.dismissBottomSheet()
        } catch (e: Throwable) {
            Timber.e("Failed to update water leak detection: $e")
            // Setting this opens the error dialog. The sheet stays open, so the user can try
            // again.
            errorState.value = ErrorDialog.FailedToUpdate(e)
        } finally {
            isUpdating.value = false
        }
    }
}
