/*
 * Runs a device's Bluetooth install, or rewrites its Wi-Fi network, by reacting to state flags on
 * a ViolettaInstallationViewModel. When the screen appears it sets up the view model and starts
 * Bluetooth discovery. A discovered device starts either an install or a network update, depending
 * on the install model's configuration type. Each outcome flag then leads to one next step: a
 * cellular result pops back, Ethernet closes the modal, a Wi-Fi fallback hands off to the install
 * activity, an installed device id pushes the next setup screen, and a connection pushes the
 * update-success screen. While installing is set, the body shows the Wi-Fi form; otherwise it
 * shows a spinner with a status message.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.lifecycle.OnChangeNotNull
import com.braridex.point.features.compose.lifecycle.OnChangeToTrue
import com.braridex.point.features.compose.lifecycle.OnDisappear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.features.devices.deviceinstall.ViolettaInstallationViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.startInstallActivity
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Destination for one install attempt. The view model and scroll state are fields, so they belong
 * to this destination object rather than being created inside Content.
 */
class DeviceInstallBluetoothInstallationScreen(
    private val navigationStack: NavigationStack,
    val installModel: DeviceInstallModel,
) : Destination {

    /**
     * One view model per destination instance; every flag and value the screen reacts to or
     * renders is read from it.
     */
    private val viewModel = ViolettaInstallationViewModel()
    /**
     * Shared by the Wi-Fi form for scrolling and by the app bar through isScrolled.
     */
    private val scrollState = ScrollState(initial = 0)

    @Composable
    override fun Content() {
        // Dismissing this closes the whole full-screen dialog that hosts the flow, not just this
        // screen.
        val modal = fullscreenDialogLocal.current
        val context = LocalContext.current
        val analyticsManager = AnalyticsManager.instance

        OnAppear {
            // Left false only for EUREKA devices, true for every other device type.
            viewModel.isInstallRunning = installModel.deviceType.value != DeviceType.EUREKA
            // Copied so the view model and WiFiConfigurationContent both see the selected device
            // type.
            viewModel.deviceType = installModel.deviceType.value
        }
        OnDisappear {
            // Cleared on disappear so the view model no longer treats an install as running once
            // this screen is gone.
            viewModel.isInstallRunning = false
        }

        // The device handed to the block is non-null. A null deviceMac in UpdateNetwork is passed
        // on as an empty string, and Enroll always sends a null bssid.
        OnChangeNotNull(viewModel.discoveredDevice.value) { device ->
            Timber.d("Discovered violetta devices changed, device: $device (${device.device.deviceId})")

            // The `when` is exhaustive over ConfigurationType. Enroll sends the enroll token to the
            // device, while UpdateNetwork only rewrites the Wi-Fi credentials of the installed
            // device whose MAC it carries.
            when (val installType = installModel.configurationType) {
                is ConfigurationType.Enroll -> viewModel.beginInstall(
                    violettaDevice = device,
                    enrollToken = installModel.enrollToken.value,
                    bssid = null,
                )
                is ConfigurationType.UpdateNetwork -> viewModel.beginUpdateWiFiNetwork(
                    violettaDevice = device,
                    deviceMac = installType.deviceMac ?: "",
                )
            }
        }
        // Cellular result resets readyToInstall and pops only this screen, returning to the
        // previous one inside the modal.
        OnChangeToTrue(viewModel.isCellularInstall.value) {
            installModel.readyToInstall.value = false
            navigationStack.pop()
        }
        // Ethernet result is logged as a failed BLE install and closes the entire modal.
        OnChangeToTrue(viewModel.isEthernetInstall.value) {
            analyticsManager.trackEvent(
                "BLE Install Failed",
                mapOf(
                    "device_type" to installModel.deviceType.value.analyticsName(),
                    "type" to installModel.configurationType.analyticsName,
                ),
            )
            modal.dismiss()
        }
        // The early_fallback property and the last startInstallActivity argument both carry
        // isSetupComplete, so the analytics event and the launched flow agree.
        OnChangeToTrue(viewModel.isWifiInstall.value) {
            analyticsManager.trackEvent(
                "BLE Install Fallback To Wi-Fi",
                mapOf(
                    "device_type" to installModel.deviceType.value.analyticsName(),
                    "early_fallback" to viewModel.isSetupComplete,
                    "type" to installModel.configurationType.analyticsName,
                ),
            )
            context.startInstallActivity(
                installModel.configurationType,
                installModel.deviceType.value,
                true,
                viewModel.isSetupComplete,
            )
            // Calling delay means this block can suspend; the modal closes 200 ms after
            // startInstallActivity returns.
            delay(200)
            modal.dismiss()
        }
        // The installed device id becomes the default device name text before routing to the next
        // screen.
        OnChangeNotNull(viewModel.installedDeviceId.value) {
            installModel.deviceNameText.value = it
            analyticsManager.trackEvent(
                "BLE Install Success",
                mapOf(
                    "device_type" to installModel.deviceType.value.analyticsName(),
                    "type" to installModel.configurationType.analyticsName,
                ),
            )
            // While waiting for Ethernet, the location is forced to INDOORS and the name is
            // locked, so the nameEditable check below is false.
            if (viewModel.isWaitingForEthernet.value) {
                installModel.setDeviceLocation(DeviceLocation.INDOORS)
                installModel.setNameEditable(false)
            }

            // Routing example: with nameEditable true, MountingLocation is pushed. With Ethernet
            // waiting and isSetupComplete true, SetName is pushed. With both false,
            // MountingInstructions is pushed.
            if (installModel.nameEditable.value) {
                navigationStack.push(
                    DeviceInstallMountingLocationScreen(
                        navigationStack, installModel
                    )
                )
            } else if (installModel.isSetupComplete) {
                navigationStack.push(DeviceInstallSetNameScreen(navigationStack, installModel))
            } else {
                navigationStack.push(
                    DeviceInstallMountingInstructionsScreen(
                        navigationStack, installModel
                    )
                )
            }
            // The refresh runs after the push, so the next screen is already on the stack when it
            // starts.
            installModel.refreshDevice()
        }
        // A connection is the success signal for the UpdateNetwork path, which produces no
        // installed device id.
        OnChangeToTrue(viewModel.isConnected.value) {
            // Refreshed before the success screen is pushed.
            installModel.refreshDevice()
            navigationStack.push(
                DeviceInstallUpdateNetworkSuccessScreen(
                    navigationStack, installModel
                )
            )
        }
        // Opens the URL in an external viewer and resets it to null, so that setting a new URL
        // later triggers this again.
        OnChangeNotNull(viewModel.openUrl.value) {
            context.startActivity(Intent(Intent.ACTION_VIEW, it))
            viewModel.openUrl.value = null
        }

        // Converted from the field's scroll position on each composition and passed to Screen for
        // the app-bar scrolled appearance.
        val isScrolled = scrollState.scrollStateToState().value
        // Discovery starts when the screen appears.
        Screen(
            "",
            "Device Install Bluetooth Install",
            backgroundColor = Color.White,
            onAppear = { viewModel.discoverBluetoothDevices() },
            navigationIcon = null,
            actions = { AppBarDismissButton { modal.dismiss() } },
            bottomBar = { AppBarAddButton { modal.dismiss() } },
            isScrolled = isScrolled,
            dialogs = {
                SimpleAlertDialog(
                    viewModel.dialogState,
                    viewModel::onConfirmDialog,
                )
                WifiNetworkSelectionDialog(
                    viewModel.networkSheetState,
                    viewModel.networkItems.value,
                    viewModel.selectedNetwork.value,
                ) { viewModel.selectedNetwork.value = it }
            },
        ) {
            // Chooses between the interactive Wi-Fi form and the passive progress view.
            if (viewModel.isInstalling.value) {
                // Manual SSID entry is offered only when the signed-in user's roles include
                // "manual-ssid". A missing user or role list counts as disabled.
                val manualSsidEnabled =
                    UserRepository.instance.getUserState()?.roles?.contains("manual-ssid") == true
                // selectedNetwork and wifiPassword are passed as state holders, not values, so
                // edits in the form write straight back to the view model.
                WiFiConfigurationContent(
                    viewModel.selectedNetwork,
                    viewModel.wifiPassword,
                    viewModel.networkItems.value,
                    viewModel.isBusy.value,
                    viewModel.networkSheetState,
                    manualSsidEnabled,
                    viewModel.isManualSsid.value,
                    viewModel.deviceType,
                    viewModel::onClickManualSsid,
                    viewModel::onConnectToWifi,
                    scrollState,
                )
            } else {
                // Progress view: a small spinner above centered caption text chosen by the view
                // model's current message resource.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ProgressIndicator(modifier = Modifier.size(24.dp))
                    Text(
                        text = stringResource(id = viewModel.messageResId.value),
                        color = Colors.secondaryText,
                        textAlign = TextAlign.Center,
                        style = TextStyles.caption,
                    )
                }
            }
        }
    }
}
