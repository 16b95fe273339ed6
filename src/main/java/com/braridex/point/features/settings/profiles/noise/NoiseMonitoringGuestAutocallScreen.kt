/*
 * Renders a settings screen, used as a navigation Destination, with a titled section holding the
 * guest autocall toggle, a fallback view below it, and an alert dialog and a multiline text edit
 * dialog drawn after the column. The toggle and the fallback both read the same nullable enabled
 * flag. Content keeps its dialog state with remember, and a suspend method handles toggling per
 * warning level and logs any failure.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.features.compose.EditMultilineTextDialog
import com.braridex.point.features.compose.EditMultilineTextDialogModel
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.settings.profiles.ProfileDialog

import timber.log.Timber

class NoiseMonitoringGuestAutocallScreen : Destination {
    val getGuestAutocallLabel: String
        get() = TODO()

    val getGuestAutocallEnabled: Boolean?
        get() = TODO()

    /**
     * Catches any Throwable, so an error inside the try is logged with the level and the error
     * text and does not propagate out of this method.
     */
    private suspend fun onToggleGuestAutocall(level: NoiseMonitoringWarningLevel) {
        try {
            when (level) {
                else -> TODO()
            }
        } catch (err: Throwable) {
            Timber.e("Failed to toggle guest sms for level " + level + ": " + err)
            ProfileDialog.FailedToUpdate("Sms guest", err)
        }
    }

    @Composable
    override fun Content() {
        // Starts with no dialog and is kept across recompositions by remember.
        val dialogState = remember { mutableStateOf<EditMultilineTextDialogModel?>(null) }
        val confirmState = remember { mutableStateOf<(suspend (String) -> Unit)?>(null) }
        val context = LocalContext.current
        val title = stringResource(R.string.legal_link_guest_autocall)

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingsSection(
                title = stringResource(R.string.guest_autocall_popup_title),
            ) {
                val label = stringResource(R.string.legal_link_guest_autocall)
                // Gets the enabled flag from its getter, which is read again on each
                // recomposition, and the fallback at the next call gets it the same way.
                ToggleGuestConnect(
                    getGuestAutocallEnabled,
                )
            }
            GuestConnectFallback(
                getGuestAutocallEnabled
            )
        }

        SimpleAlertDialog(null)
        // Receives the MutableState holder itself rather than its current value, and is drawn
        // after the Column, outside the settings layout.
        EditMultilineTextDialog(dialogState)
    }
}
