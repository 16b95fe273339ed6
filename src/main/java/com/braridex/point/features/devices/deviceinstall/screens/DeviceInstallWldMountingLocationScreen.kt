/*
 * Renders the mounting-location step of a device install flow as a white Compose screen, with the
 * install top bar marked at step 5 and a dismiss action that closes the enclosing fullscreen
 * dialog. The body is wldMountingLocationContent inside a scrolling layout with a floating Done
 * button. Tapping Done pushes the mounting-instructions screen onto the same navigation stack,
 * passing it the same home and install model. Scroll position, the dialog slot and the submitting
 * flag live as state on this instance.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.devices.deviceinstall.DeviceInstallDialog
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel

/**
 * Install step that shows where to mount the device and goes on to the mounting instructions when
 * the user taps Done.
 */
class DeviceInstallWldMountingLocationScreen(
    private val navigationStack: NavigationStack,
    private val home: Home,
    private val installModel: DeviceInstallModel,
) : Destination {

    /**
     * Kept on the instance rather than remembered inside Content, so the scroll offset lasts as
     * long as this destination object; it drives both the layout's scrolling and the isScrolled
     * flag given to Screen.
     */
    private val scrollState = ScrollState(0)

    /**
     * Dialog shown by this screen; it starts as null.
     */
    private val alertMessage = mutableStateOf<DeviceInstallDialog?>(null)
    /**
     * While true, the Done button is disabled; it starts false.
     */
    private val isSubmitting = mutableStateOf(false)

    @Composable
    override fun Content() {
        // Read here because a CompositionLocal can only be read during composition; the dismiss
        // button's onClick lambda then captures this value.
        val fullscreenDialog = fullscreenDialogLocal.current
        // The navigation click handler is empty, so leaving this step goes through the dismiss
        // action or the Done button.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Mounting Location",
            backgroundColor = Color.White,
            header = {
                DeviceInstallTopBar(
                    activeStep = 5,
                    modifier = Modifier,
                )
            },
            onNavigationClick = {},
            actions = {
                AppBarDismissButton(
                    onClick = { fullscreenDialog.dismiss() }
                )
            },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = {
                simpleAlertDialog(alertMessage)
            },
            content = {
                InputLayoutWithFloatingAction(
                    scrollState = scrollState,
                    floatingAction = {
                        val buttonLabel = stringResource(R.string.btn_label_done)
                        PrimaryButton(
                            title = buttonLabel,
                            enabled = !isSubmitting.value,
                            loading = false,
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = { navigationStack.push(DeviceInstallWldMountingInstructionsScreen(navigationStack, home, installModel)) }
                        )
                    },
                    content = wldMountingLocationContent
                )
            }
        )
    }
}
