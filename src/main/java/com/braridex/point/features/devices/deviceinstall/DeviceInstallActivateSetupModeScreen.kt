/*
 * Shows a setup-mode screen for one device install: a device-specific intro text, image and
 * numbered steps, with a primary button that runs the model's pre-installation setup. The screen
 * does not drive the install itself; it watches model state and reacts to it. A new
 * permissionsToRequest array launches the system permission request, showEnableBluetoothDialog
 * turning true launches the system Bluetooth prompt, and readyToInstall turning true pushes the
 * Bluetooth installation screen. Permission results and Bluetooth results go to a
 * DeviceInstallSetupModeResultHandler built with this screen and 0 or 1.
 */
package com.braridex.point.features.devices.deviceinstall

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.NumberedColumn
import com.braridex.point.features.compose.NumberedColumnItem
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.lifecycle.OnChangeToTrue
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallBluetoothInstallationScreen
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.analytics.AnalyticsManager
import kotlinx.coroutines.launch

/**
 * Navigation destination that holds the shared navigation stack and install model; the same
 * installModel is passed on to every screen or dialog opened from here.
 */
class DeviceInstallActivateSetupModeScreen(
    val navigationStack: NavigationStack,
    val installModel: DeviceInstallModel,
) : Destination {

    /**
     * Held as a field of the destination rather than remembered in composition, so the scroll
     * position lasts as long as this destination object, not just one composition. The same
     * instance feeds both the layout and the app bar's isScrolled flag.
     */
    val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Composition-bound scope for the button's suspend call; leaving the composition cancels a
        // setup that is still running.
        val scope = rememberCoroutineScope()
        // Read once here so the add button and the navigation-click action share the same
        // full-screen dialog host.
        val fullscreenDialog = fullscreenDialogLocal.current

        // Receives a map from each requested permission to whether it was granted, and passes it
        // to the result handler with 0.
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { results -> DeviceInstallSetupModeResultHandler(this@DeviceInstallActivateSetupModeScreen, 0)(results) }

        // The delegated read subscribes this composition, so a new value from the model recomposes
        // the screen and re-keys the effect below.
        val permissions by installModel.permissionsToRequest

        // Keyed on the array, so it relaunches only when the model supplies a different array;
        // null means nothing to request.
        LaunchedEffect(permissions) {
            permissions?.let { permissionLauncher.launch(it) }
        }

        // Receives the ActivityResult from the system enable-Bluetooth prompt and passes it to the
        // result handler with 1.
        val requestEnableBluetoothLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> DeviceInstallSetupModeResultHandler(this@DeviceInstallActivateSetupModeScreen, 1)(result) }

        // Keyed on the boolean, so the prompt launches when the flag becomes true; a flag that
        // stays true does not relaunch, so it has to go false and true again.
        LaunchedEffect(installModel.showEnableBluetoothDialog.value) {
            if (installModel.showEnableBluetoothDialog.value) {
                requestEnableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        }

        // Continue to the Bluetooth installation once the model is ready
        OnChangeToTrue(installModel.readyToInstall.value) {
            // The pushed screen receives the same installModel instance, so state gathered on this
            // screen carries over to it.
            navigationStack.push(
                DeviceInstallBluetoothInstallationScreen(
                    navigationStack = navigationStack,
                    installModel = installModel,
                )
            )
        }

        // The Context is used both to open the app-details settings page and to start the
        // support-link browser intent.
        val activity = LocalContext.current
        val analyticsManager = AnalyticsManager.instance

        // Turns the shared ScrollState into a state read by Screen as isScrolled.
        val scroll by scrollState.scrollStateToState()

        // onAppear logs the install start with the device and configuration type. The back icon
        // appears only for Enroll; UpdateNetwork gets no navigation icon. Only the two
        // permission-not-granted dialogs open this app's settings page through a package: URI, so
        // the user can grant the permission there.
        Screen(
            "",
            "Device Install Activate Setup Mode",
            backgroundColor = Color.White,
            onAppear = {
                analyticsManager.trackEvent(
                    "BLE Install Started",
                    mapOf(
                        "device_type" to installModel.currentDeviceType().analyticsName(),
                        "type" to installModel.configurationType.analyticsName,
                    )
                )
            },
            navigationIcon = {
                when (installModel.configurationType) {
                    is ConfigurationType.Enroll -> AppBarBackIcon()
                    is ConfigurationType.UpdateNetwork -> {}
                }
            },
            onNavigationClick = { ActivateSetupModeAction(this@DeviceInstallActivateSetupModeScreen, fullscreenDialog).invoke() },
            actions = {
                AppBarAddButton {
                    // The support-devices introduction opens in the full-screen dialog and gets
                    // the same model and analytics instance.
                    fullscreenDialog.show(
                        SupportDevicesIntroductionScreen(
                            installModel,
                            analyticsManager,
                        )
                    )
                }
            },
            isScrolled = scroll,
            dialogs = {
                SimpleAlertDialog(installModel.dialog, { dialog ->
                    if (dialog is DeviceInstallDialog.NearbyDevicesPermissionsNotGranted || dialog is DeviceInstallDialog.FineLocationPermissionsNotGranted) activity.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
                })
            },
        ) {
            // Floating action and content share scrollState, so the content scrolls while the
            // button area stays in the floating slot.
            InputLayoutWithFloatingAction(
                scrollState,
                floatingAction = {
                    // `button` is the floating action area of the layout
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // One flag drives both enabled and loading, so the button cannot be tapped
                        // again while setup is running.
                        val loadingState by installModel.installInProgress
                        // The troubleshooting link is shown only for AMARILLO; it opens the URL
                        // from a string resource with ACTION_VIEW.
                        if (installModel.currentDeviceType() == DeviceType.AMARILLO) {
                            Text(
                                stringResource(R.string.install_troubleshooting_support_link),
                                style = TextStyles.link,
                                modifier = Modifier
                                    .defaultMinSize(minHeight = 32.dp)
                                    .withOptionalClick {
                                        activity.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(activity.getString(R.string.install_troubleshooting_support_link_url))
                                            )
                                        )
                                    }
                            )
                        }
                        // The click only starts doPreInstallationSetup; any permission prompt,
                        // Bluetooth prompt or navigation that follows comes from the effects above
                        // reacting to state the model sets.
                        PrimaryButton(
                            title = stringResource(R.string.ble_install_ready_to_connect),
                            enabled = !loadingState,
                            loading = loadingState,
                            onClick = { scope.launch { installModel.doPreInstallationSetup() } },
                        )
                    }
                },
                content = {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(
                                when (installModel.currentDeviceType()) {
                                    // Only POINT1 gets its own intro text; every other type shares
                                    // the generic one.
                                    DeviceType.POINT1 -> R.string.install_get_ready_sound_title
                                    else -> R.string.device_install_activate_setup_mode_intro
                                }
                            ),
                            style = TextStyles.body,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                        // This when is an argument with no else branch, so it must cover every
                        // DeviceType; a new type will not compile until it is mapped here.
                        // aspectRatio(1.3f) makes the height width divided by 1.3, for example
                        // 360dp wide gives about 277dp high.
                        Image(
                            painter = painterResource(
                                when (installModel.currentDeviceType()) {
                                    // These gateway types share one image and, below, one set of
                                    // instructions.
                                    DeviceType.POINT2,
                                    DeviceType.AMARILLO,
                                    DeviceType.POINT2_BEATA,
                                    -> R.drawable.install_get_ready_luces
                                    // EUREKA has its own image even though it shares the generic
                                    // intro text above.
                                    DeviceType.EUREKA -> R.drawable.install_get_ready_technosound
                                    DeviceType.POINT1 -> R.drawable.install_get_ready_sonido
                                    // WATER_LEAK gets an image but, below, no steps.
                                    DeviceType.WATER_LEAK -> R.drawable.install_get_ready_magnetica
                                }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth()
                                .aspectRatio(1.3f),
                        )
                        // The list is rebuilt on every composition from the current device type,
                        // so the steps always match the model. It holds two steps for the gateway
                        // types and EUREKA, three for POINT1 and none for WATER_LEAK.
                        val items = arrayListOf<NumberedColumnItem>().apply {
                            when (installModel.currentDeviceType()) {
                                DeviceType.POINT2,
                                DeviceType.AMARILLO,
                                DeviceType.POINT2_BEATA,
                                -> {
                                    // The gateway types show a power step followed by an LED step,
                                    // in that order.
                                    add(NumberedColumnItem(R.string.install_power_brick_instructions))
                                    add(NumberedColumnItem(R.string.install_led_instructions))
                                }
                                // Unlike the gateway types, the EUREKA steps also depend on
                                // configurationType.
                                DeviceType.EUREKA -> {
                                    add(NumberedColumnItem(R.string.technosound_placeholder_instructions_1))
                                    // EUREKA always gets two steps. The second depends on
                                    // whether the device is being enrolled or its network updated.
                                    when (installModel.configurationType) {
                                        is ConfigurationType.Enroll -> add(NumberedColumnItem(R.string.technosound_placeholder_instructions_2))
                                        is ConfigurationType.UpdateNetwork -> add(NumberedColumnItem(R.string.technosound_placeholder_instructions_3))
                                    }
                                }
                                // POINT1 is the only type with three steps, listed in the order
                                // added.
                                DeviceType.POINT1 -> {
                                    add(NumberedColumnItem(R.string.install_get_ready_sound_instructions_1))
                                    add(NumberedColumnItem(R.string.install_get_ready_sound_instructions_2))
                                    add(NumberedColumnItem(R.string.install_get_ready_sound_instructions_3))
                                }
                                // WATER_LEAK shows no numbered steps, so NumberedColumn gets an
                                // empty list.
                                DeviceType.WATER_LEAK -> {}
                            }
                        }
                        // The spread operator passes the list to the vararg; for WATER_LEAK it
                        // passes no items at all.
                        NumberedColumn(
                            *items.toTypedArray(),
                            color = Colors.titleText
                        )
                    }
                },
            )
        }
    }
}
