/*
 * Shows a three-dot button that opens a dropdown; each entry pairs a string resource with an
 * action object built from the screen, and picking one closes the menu and then runs the action.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import kotlinx.coroutines.CoroutineScope

/**
 * The home overview's overflow menu: guests, log, edit address and add device.
 */
@Composable
fun HomeScreenMenuItems(screen: HomeScreen, scope: CoroutineScope, context: Context) {
    // The presenter is read from the composition and passed to the edit-address and add-device
    // actions.
    val presenter = fullscreenDialogLocal.current
    // remember keeps the open/closed flag across recompositions; it starts closed.
    var expanded by remember { mutableStateOf(false) }
    IconButton(onClick = { expanded = true }, modifier = Modifier.testTag("Home Menu")) {
        Icon(Icons.Filled.MoreVert, contentDescription = null)
    }
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
        // The list is rebuilt whenever the menu's content composes, so the actions see the current
        // screen, scope and presenter.
        val items = listOf(
            R.string.home_overview_menu_guests to HomeScreenNavigationAction(screen, 1),
            R.string.home_overview_menu_log to HomeScreenNavigationAction(screen, 3),
            R.string.home_overview_menu_edit_address to HomeScreenEditAddressAction(0, presenter, screen),
            R.string.home_overview_menu_add_device to HomeScreenPresentAction(screen, scope, presenter, 0),
        )
        // Each click clears the expanded flag before invoking the action, so the menu is closing
        // while the action shows a dialog or navigates.
        items.forEach { (title, action) ->
            DropdownMenuItem(onClick = {
                expanded = false
                action.invoke()
            }) {
                Text(stringResource(title))
            }
        }
    }
}
