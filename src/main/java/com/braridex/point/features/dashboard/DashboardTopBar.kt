/*
 * Builds the dashboard's top app bar and wires it to the scaffold's drawer. The title comes from
 * the selected organization's name, and the navigation icon slot shows organization avatars.
 * Navigation clicks open the drawer and the bar's close callback closes it. Both callbacks are
 * suspend lambdas remembered per ScaffoldState, so the bar gets stable instances across
 * recompositions.
 */
package com.braridex.point.features.dashboard

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.MinutDefaultAppBar
import com.braridex.point.features.compose.OrganizationAvatars
import com.braridex.point.features.compose.scrollStateToState

@Composable
internal fun DashboardTopBar(screen: DashboardScreen, scaffoldState: ScaffoldState) {
    val organization = screen.selectedOrganization
    // Without a selected organization a fixed title is shown
    val title = organization?.name ?: stringResource(R.string.histories)
    // The avatars lambda is passed as the bar's navigationIcon slot, not as trailing actions.
    val actions: @Composable () -> Unit = {
        OrganizationAvatars(screen.selectedOrganization, screen.userRepository.getUserState())
    }
    // DrawerState.open suspends while the drawer animates, which is why the callback is a suspend
    // lambda.
    val onNavigationClick = remember<suspend () -> Unit>(scaffoldState) {
        { scaffoldState.drawerState.open() }
    }
    // The scroll state is turned into a state object and read during composition, so the bar can
    // reflect whether content has been scrolled.
    val isScrolled = screen.scrollState.scrollStateToState().value
    val isDrawerOpen = scaffoldState.drawerState.isOpen
    val onDrawerDismiss = remember<suspend () -> Unit>(scaffoldState) {
        { scaffoldState.drawerState.close() }
    }
    MinutDefaultAppBar(
        title = title,
        navigationIcon = actions,
        onNavigationClick = onNavigationClick,
        isScrolled = isScrolled,
        isDrawerOpen = isDrawerOpen,
        onCloseDrawer = onDrawerDismiss
    )
}
