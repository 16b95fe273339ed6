/*
 * Shows a scrollable choice between two mounting locations as a destination in the install flow,
 * with a header and explanatory text above two SensorLocationButton cards. Each card's click
 * builds a MountingLocationSelectAction from this screen and a fixed index, 0 for the first card
 * and 1 for the second, and invokes it. The close icon pops navigationStack, while the app bar
 * action dismisses the presenter taken from fullscreenDialogLocal, so the two exits go through
 * different objects. The scroll position is kept in a field on the destination and also drives the
 * app bar's scrolled flag.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel

class DeviceInstallMountingLocationScreen(
    val navigationStack: NavigationStack,
    val installModel: DeviceInstallModel
): Destination {
    /**
     * Held on the destination instance instead of being remembered inside Content, so its offset
     * lasts as long as this object rather than one pass of composition; it starts at the top,
     * offset 0.
     */
    val scrollState = ScrollState(0)

    @Composable
    override fun Content() {
        // Read during composition, so the app bar action dismisses whichever presenter the nearest
        // fullscreenDialogLocal provider supplies around this screen.
        val presenter = fullscreenDialogLocal.current
        // The same scrollState both scrolls the Column below and feeds isScrolled, so the bar's
        // scrolled look follows the content offset; the click lambdas are remembered with their
        // targets as keys, so they are rebuilt only when navigationStack or presenter change.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Device Location",
            backgroundColor = Color.White,
            isScrolled = scrollState.scrollStateToState().value,
            navigationIcon = { Icon(Icons.Default.Close, contentDescription = null) },
            onNavigationClick = remember(navigationStack) { { navigationStack.pop() } },
            actions = {
                AppBarAddButton(onClick = remember(presenter) { { presenter.dismiss() } })
            }
        ) {
            // The outer column is the scroll container: 24dp separates the text block from each
            // card, and the bottom padding leaves a gap under the last card.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Nested so the header and body sit 4dp apart instead of taking the outer 24dp
                // spacing.
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.deviceinstall_location_explainer_header),
                        style = TextStyles.headlineLarge,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        stringResource(R.string.deviceinstall_location_explainer_body),
                        style = TextStyles.bodyLarge,
                        textAlign = TextAlign.Center,
                    )
                }

                // Passes index 0 with the first card; remember is keyed on this screen, so the
                // click lambda is rebuilt only when the screen instance changes.
                SensorLocationButton(
                    Modifier,
                    iconRes = R.drawable.selector_window,
                    title = stringResource(R.string.deviceinstall_location_braille_title),
                    subtitle = stringResource(R.string.deviceinstall_location_braille_text),
                    RoundedCornerShape(6.dp),
                    onClick = remember(this) {
                        {
                            // Each location choice stores the location and pushes the instructions.
                            MountingLocationSelectAction(this@DeviceInstallMountingLocationScreen, 0).invoke()
                        }
                    }
                )

                SensorLocationButton(
                    Modifier,
                    iconRes = R.drawable.selector_door,
                    title = stringResource(R.string.deviceinstall_location_ceiling_title),
                    subtitle = stringResource(R.string.deviceinstall_location_ceiling_text),
                    RoundedCornerShape(6.dp),
                    onClick = remember(this) {
                        {
                            // Same path as the first card, differing only in the index 1 handed to
                            // the action.
                            MountingLocationSelectAction(this@DeviceInstallMountingLocationScreen, 1).invoke()
                        }
                    }
                )
            }
        }
    }
}
