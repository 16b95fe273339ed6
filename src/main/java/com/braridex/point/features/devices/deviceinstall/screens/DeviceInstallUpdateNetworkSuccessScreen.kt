/*
 * Shows the confirmation step after a device's network credentials were updated: a headline, a
 * reboot illustration chosen by device type, and a prompt to press the device's button. The Screen
 * wrapper and InputLayoutWithFloatingAction share one ScrollState, so scrolling the body also
 * drives the app bar's scrolled look. The close icon and the Done button both end the flow by
 * dismissing the fullscreen dialog presenter. The only model input is
 * installModel.currentDeviceType(), read on each composition.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType

class DeviceInstallUpdateNetworkSuccessScreen(
    navigationStack: NavigationStack,
    private val installModel: DeviceInstallModel
) : Destination {

    /**
     * Held as a class field rather than remembered in Content, so the scroll position lasts as
     * long as this destination object and one instance reaches both the layout and the isScrolled
     * flag.
     */
    private val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Read from a composition local, so it has to be read inside composition; both dismiss
        // handlers below use this presenter.
        val navController = fullscreenDialogLocal.current

        // The close icon's handler is remember(navController) { navController::dismiss }, which
        // keeps one bound reference across recompositions and rebuilds it only when a different
        // presenter is provided.
        Screen(
            "",
            "Device Install Update Network Success",
            Color.White,
            navigationIcon = {
                Icon(Icons.Filled.Close, contentDescription = null)
            },
            onNavigationClick = remember(navController) { navController::dismiss },
            isScrolled = scrollState.scrollStateToState().value,
        ) {
            // The Done button floats above the scrolling column and uses the same remembered
            // dismiss reference, so pressing it has the same effect as the close icon.
            InputLayoutWithFloatingAction(
                scrollState,
                floatingAction = {
                    PrimaryButton(
                        title = stringResource(id = R.string.done),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = remember(navController) { navController::dismiss }
                    )
                }
            ) {
                // spacedBy puts 40dp between each pair of children but not before the first or
                // after the last, so the headline, image and prompt get two 40dp gaps in total.
                Column(
                    modifier = Modifier
                        .padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        stringResource(R.string.the_network_credentials_have_been_updated_successfully_device_reboot_confirmation_text),
                        Modifier.padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyles.headlineLarge
                    )

                    // Amarillo, Eureka and the water leak detector share one sensor illustration;
                    // every other device type falls back to the Point image.
                    val image = when (installModel.currentDeviceType()) {
                        DeviceType.AMARILLO,
                        DeviceType.EUREKA,
                        DeviceType.WATER_LEAK -> R.drawable.reboot_minut_sensor
                        else -> R.drawable.reboot_minut_point
                    }

                    // aspectRatio(2f) fixes the height at half the filled width, so a 360dp wide
                    // column gives a 180dp tall image; with a null content description,
                    // accessibility services treat the image as decorative.
                    Image(
                        painterResource(image),
                        contentDescription = null,
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(2f)
                    )

                    Text(
                        stringResource(id = R.string.press_the_button_on_your_device_alert),
                        Modifier.padding(horizontal = 24.dp),
                        textAlign = TextAlign.Center,
                        style = TextStyles.bodyLarge
                    )
                }
            }
        }
    }
}
