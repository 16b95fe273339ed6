/*
 * Shows the first step of device installation as a scrollable column of device buttons, some of
 * them gated by feature flags, Android version and whether a camera is present. Content builds the
 * screen chrome and the column. Each button handles a click by building a fresh action object with
 * a number literal and invoking it straight away. Scroll and alert state live as fields, so they
 * last as long as this destination instance. navigateNext picks the next step from
 * installModel.isSetupComplete and pushes it on the shared navigationStack.
 */
package com.braridex.point.features.devices.deviceinstall

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallMountingInstructionsScreen
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.state.Devices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DeviceInstallDeviceSelectorScreen(
    val navigationStack: NavigationStack,
    val installModel: DeviceInstallModel
) : Destination {

    /**
     * The singleton is fetched once at construction, but the flag checks that use it run again on
     * every recomposition.
     */
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    val devices = Devices.instance

    /**
     * Kept as a field rather than remembered, so the position lasts as long as this destination;
     * both the column and the app bar's isScrolled value read it.
     */
    val scrollState = ScrollState(0)
    /**
     * Starts null; because it is Compose state, any assignment recomposes readers such as the
     * SimpleAlertDialog in the dialogs slot.
     */
    val alertState = mutableStateOf<DeviceInstallSelectorDialog?>(null)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val dialogPresenter = fullscreenDialogLocal.current

        // The navigation icon and the app bar add button both call the same
        // dialogPresenter.dismiss.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Device Selector",
            backgroundColor = Color.White,
            onNavigationClick = { dialogPresenter.dismiss() },
            actions = {
                AppBarAddButton({ dialogPresenter.dismiss() })
            },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = {
                SimpleAlertDialog(alertState)
            },
        ) {
            // The call order below fixes the on-screen order: Amarillo, optional cancel, P2,
            // optional help.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.device_selector_screen_header_text),
                    style = TextStyles.headlineLarge
                )

                AmarilloButton(context, coroutineScope, dialogPresenter)

                // Both conditions are required; for example, a device on API 28 never sees this
                // button, even with EUREKA_INSTALL available.
                if (
                    featureAvailabilityModel.isAvailable(FeatureName.EUREKA_INSTALL) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ) {
                    CancelButton()
                }

                P2Button(context, coroutineScope, dialogPresenter)

                // Only show if a camera is available
                if (featureAvailabilityModel.isAvailable(FeatureName.WATER_LEAK_DETECTION)
                    && featureAvailabilityModel.experimentalFlags?.waterLeakDetectionReleased == true
                    && hasActiveCamera(context)) {
                    // A null experimentalFlags counts as false through the == true comparison, and
                    // hasActiveCamera asks the camera service again on each recomposition.
                    HelpButton()
                }
            }
        }
    }

    /**
     * Each click builds a new SelectPointOrAmarilloAction with the literal 1 and invokes it
     * immediately; P2Button uses the same action type with 0 and reuses the point hint text.
     */
    @Composable
    private fun AmarilloButton(
        context: Context,
        coroutineScope: CoroutineScope,
        dialogPresenter: FullscreenDialogPresenter
    ) {
        DeviceButton(
            Modifier,
            R.drawable.amarillos,
            stringResource(R.string.device_selector_screen_point_button),
            stringResource(R.string.device_selector_screen_point_hint),
            RoundedCornerShape(6.dp)
        ) {
            SelectPointOrAmarilloAction(this, context, coroutineScope, dialogPresenter, 1).invoke()
        }
    }

    /**
     * Goes through SelectDeviceAction with 0, while HelpButton uses the same action type with 1;
     * neither needs the context, scope or presenter.
     */
    @Composable
    private fun CancelButton() {
        DeviceButton(
            Modifier,
            R.drawable.close,
            stringResource(R.string.device_selector_screen_cancel_button),
            stringResource(R.string.device_selector_screen_cancel_hint),
            RoundedCornerShape(6.dp)
        ) {
            SelectDeviceAction(this, 0).invoke()
        }
    }

    @Composable
    private fun P2Button(
        context: Context,
        coroutineScope: CoroutineScope,
        dialogPresenter: FullscreenDialogPresenter
    ) {
        DeviceButton(
            Modifier,
            R.drawable.p2,
            stringResource(R.string.device_selector_screen_p2_button),
            stringResource(R.string.device_selector_screen_point_hint),
            RoundedCornerShape(6.dp)
        ) {
            SelectPointOrAmarilloAction(this, context, coroutineScope, dialogPresenter, 0).invoke()
        }
    }

    @Composable
    private fun HelpButton() {
        DeviceButton(
            Modifier,
            R.drawable.help,
            stringResource(R.string.device_selector_screen_help_button),
            stringResource(R.string.device_selector_screen_help_hint),
            RoundedCornerShape(6.dp)
        ) {
            SelectDeviceAction(this, 1).invoke()
        }
    }

    /**
     * Figures out which screen we should navigate to next.
     */
    fun navigateNext() {
        // When setup is complete, the setup-mode step is skipped and mounting instructions come
        // next; both targets receive the same stack and model, so later steps share the install
        // state.
        if (installModel.isSetupComplete) {
            navigationStack.push(
                DeviceInstallMountingInstructionsScreen(navigationStack, installModel),
            )
        } else {
            navigationStack.push(
                DeviceInstallActivateSetupModeScreen(navigationStack, installModel),
            )
        }
    }

    /**
     * Returns true when the camera service lists at least one camera id; a CameraAccessException
     * gives false, so the help button is hidden instead of the exception reaching composition.
     */
    private fun hasActiveCamera(context: Context): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val cameras = manager.cameraIdList
            return cameras.isNotEmpty()
        } catch (e: CameraAccessException) {
            return false
        }
    }
}
