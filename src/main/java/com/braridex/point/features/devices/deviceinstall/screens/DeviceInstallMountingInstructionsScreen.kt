/*
 * Shows the mounting step of device install as a Compose destination: a header, a mounting image
 * and step instructions, all chosen from the install model's current device type and location. The
 * image resource is fixed when the screen is constructed, while the numbered steps, header text
 * and step set are read again on each composition. The Done button replaces this screen with the
 * next install destination taken from the same model, and the back arrow pops it from the
 * navigation stack.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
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
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.NumberedColumn
import com.braridex.point.features.compose.NumberedColumnItem
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType

/**
 * Holds its own scroll state as a field, so scroll position lives as long as this destination
 * object rather than being tied to a remember call.
 */
class DeviceInstallMountingInstructionsScreen(
    private val navigationStack: NavigationStack,
    private val installModel: DeviceInstallModel
) : Destination {

    /**
     * Evaluated once at construction, so a later change of device type in the model does not
     * change the image on this instance.
     */
    private val imageRes = get_MountingImage(installModel.currentDeviceType())
    private val scrollState = ScrollState(0)

    /**
     * EUREKA maps to the free-mount drawable; every other device type, including any added later,
     * falls to the thread-mount drawable.
     */
    private fun get_MountingImage(deviceType: DeviceType) : Int {
        return when (deviceType) {
            DeviceType.EUREKA -> R.drawable.improved_point_free_mount
            else -> R.drawable.improved_point_thread_mount
        }
    }

    /**
     * A getter, not a stored list: the device type is read again on each access, so the list
     * follows whatever installModel.deviceType holds at that moment. Only the gateway types have
     * steps; every other type gets an empty list, which hides the whole numbered
     * section.
     */
    private val instructionItems: List<NumberedColumnItem>
        get() =
            when (installModel.currentDeviceType()) {
                // For example, POINT2 yields two items and shows the numbered block, while EUREKA
                // yields an empty list and hides it.
                DeviceType.AMARILLO,
                DeviceType.POINT2 ->
                    listOf(
                        NumberedColumnItem(R.string.ModernPairingDeviceInstallMounting_BasestationInstruction_1),
                        NumberedColumnItem(R.string.ModernPairingDeviceInstallMounting_BasestationInstruction_2),
                    )
                else -> listOf()
            }

    @Composable
    override fun Content() {
        // Read from the composition local here so the add button's click lambda can be remembered
        // against the current presenter.
        val fullscreenDialogPresenter = fullscreenDialogLocal.current
        // Its value feeds isScrolled, so the top bar's scrolled look follows the same scroll state
        // the layout uses.
        val scrollIndicatorState = scrollState.scrollStateToState()

        // The title is left empty; the analytics name is the only label passed for this screen.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Where To Mount",
            topBarColor = Color.Unspecified,
            navigationIcon = {
                if (installModel.nameEditable.value || installModel.isSetupComplete) {
                    // The back arrow appears only when the name is still editable or setup is
                    // complete; otherwise the icon slot renders nothing.
                    AppBarBackIcon()
                }
            },
            onNavigationClick = remember(this, fullscreenDialogPresenter) {
                {
                    // Pops this destination, returning to whatever screen pushed it.
                    navigationStack.pop()
                }
            },
            actions = {
                AppBarAddButton(
                    onClick = remember(fullscreenDialogPresenter) {
                        {
                            // Dismisses the fullscreen dialog presenter captured above, not the
                            // navigation stack.
                            fullscreenDialogPresenter.dismiss()
                        }
                    },
                )
            },
            isScrolled = scrollIndicatorState.value,
            content = {
                InputLayoutWithFloatingAction(
                    scrollState = scrollState,
                    floatingAction = {
                        PrimaryButton(
                            title = stringResource(R.string.Action_Done),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = remember(this) {
                                {
                                    // Replaces instead of pushing, so back from the next step does
                                    // not land on this screen again; the model decides which
                                    // destination comes next.
                                    navigationStack.replaceWithNextDeviceInstallDestination(
                                        installModel
                                    )
                                }
                            },
                        )
                    },
                ) {

                    // The 40dp spacing separates the header, image, numbered block and step
                    // column.
                    Column(
                        modifier = Modifier
                            .padding(vertical = 0.dp, horizontal = 16.dp)
                            .padding(bottom = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(40.dp),
                    ) {

                        // For EUREKA this header uses the scanner-action string, which the lower
                        // column never shows for EUREKA because its item list is empty, so the
                        // string does not appear twice.
                        Header()

                        // The image depends on the device type
                        Image(
                            painter = painterResource(imageRes),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1.3f),
                        )

                        // Numbered steps, shown only when the device type has any
                        if (this@DeviceInstallMountingInstructionsScreen.instructionItems.isNotEmpty()) {
                            // Each access to instructionItems recomputes the list, so the check
                            // above and the spread below read the device type separately.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier.fillMaxWidth(),
                            ) {
                                // Section title above the numbered gateway steps.
                                Text(
                                    text = stringResource(
                                        R.string.ModernPairingDeviceInstallMounting_BasestationInstruction_Header,
                                    ),
                                    style = TextStyles.headlineLarge,
                                )
                                // The spread operator passes the list elements as individual
                                // vararg items.
                                NumberedColumn(
                                    *instructionItems.toTypedArray(),
                                    color = Colors.titleText,
                                )
                            }
                        }

                        // Always shown, unlike the numbered block above; only its optional header
                        // depends on the device type.
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.Start,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // For example, POINT2 gets the scanner-action header here, while
                            // EUREKA already showed that string at the top instead.
                            if (this@DeviceInstallMountingInstructionsScreen.instructionItems.isNotEmpty()) {
                                Text(
                                    text = stringResource(
                                        R.string.ModernPairingDeviceInstallScannerAction_Header,
                                    ),
                                    style = TextStyles.headlineLarge,
                                )
                            }

                            // Any location other than INDOORS takes the four-step branch. Indoors,
                            // EUREKA gets the three-step set and every other type the two-step
                            // set.
                            if (installModel.currentDeviceLocation() == DeviceLocation.INDOORS) {
                                if (installModel.currentDeviceType()==DeviceType.EUREKA) {
                                    ThreeStepInstructions()
                                } else {
                                    TwoStepInstructions()
                                }

                            } else {
                                FourStepInstructions()

                            }
                        }

                    }
                }

            },
        )
    }

    /**
     * Centred title whose string resource depends on whether the current device type is EUREKA.
     */
    @Composable
    private fun Header() {
        Text(
            text = stringResource(
                when (installModel.currentDeviceType()) {
                    DeviceType.EUREKA -> R.string.ModernPairingDeviceInstallScannerAction_Header
                    else -> R.string.ModernPairingDeviceInstallMounting_Header
                },
            ),
            textAlign = TextAlign.Center,
            style = TextStyles.headlineLarge,
        )
    }


}
