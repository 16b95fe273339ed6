/*
 * Shows mounting instructions as one step of the device install flow, with a Next button that ends
 * the flow by dismissing the fullscreen dialog presenter. The body comes from
 * wldMountingInstructionsContent and scrolls with a ScrollState that also sets the app bar's
 * scrolled flag. Alert and busy state are held as Compose state on the destination object, so the
 * dialogs slot and the button recompose when they change.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.devices.deviceinstall.DeviceInstallDialog
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel

class DeviceInstallWldMountingInstructionsScreen(
    private val navigationStack: NavigationStack,
    initialHome: Home?,
    val installModel: DeviceInstallModel
) : Destination {

    /**
     * Passed both to the layout and, through scrollStateToState, to Screen's isScrolled, so the
     * app bar follows the body's scroll position.
     */
    private val scrollState = ScrollState(0)
    /**
     * A non-null dialog makes simpleAlertDialog show it; null means no alert is shown.
     */
    private val alertState = mutableStateOf<DeviceInstallDialog?>(null)

    /**
     * Read as !isBusy.value when the Next button is built, and because it is mutableStateOf, any
     * change recomposes that button.
     */
    private val isBusy = mutableStateOf(false)

    @Composable
    override fun Content() {
        val navController = fullscreenDialogLocal.current

        // Closing is handled by AppBarDismissButton in actions, and the dialogs slot renders
        // simpleAlertDialog from the state object stored on this destination.
        Screen(
            "",
            "Device Install Mounting Instructions",
            Color.White,
            navigationIcon = {
                Icon(Icons.Filled.Close, contentDescription = null)
            },
            onNavigationClick = {},
            actions = {
                AppBarDismissButton(remember(navController) { navController::dismiss })
            },
            isScrolled = scrollState.scrollStateToState().value,
            dialogs = {
                simpleAlertDialog(alertState)
            },
        ) {
            // In the onClick argument, the outer braces are remember's calculation and the inner
            // braces are the handler it returns, so one click lambda calling onNextClicked is kept
            // until navController changes.
            InputLayoutWithFloatingAction(
                scrollState,
                floatingAction = {
                    PrimaryButton(
                        stringResource(id = R.string.next),
                        !isBusy.value,
                        false,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = remember(navController) { { onNextClicked(navController) } }
                    )
                },
                content = wldMountingInstructionsContent,
            )
        }
    }

    /** The detector is enrolled and mounted: the install flow ends. */
    private fun onNextClicked(presenter: FullscreenDialogPresenter) {
        // presenter is the fullscreenDialogLocal value captured in Content, so this closes the
        // same dialog as the app bar's dismiss button.
        presenter.dismiss()
    }
}
