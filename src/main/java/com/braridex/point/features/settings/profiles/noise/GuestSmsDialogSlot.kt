/*
 * Supplies the dialog slot of the guest SMS screen. When invoked inside composition, it emits an
 * alert dialog and a multiline text editor dialog, both with nothing to show.
 */
package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.braridex.point.features.compose.EditMultilineTextDialogModel
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.features.compose.EditMultilineTextDialog
import com.braridex.point.features.compose.simpleAlertDialog

internal class GuestSmsDialogSlot(
    private val screen: NoiseMonitoringGuestSmsScreen,
) {
    /**
     * Emits the alert dialog, then the multiline text dialog, each with no dialog to show.
     */
    @Composable
    operator fun invoke() {
        simpleAlertDialog<SimpleDialog>(null)
        // remember keeps the same state holder across recompositions instead of creating a fresh
        // null one on each pass.
        EditMultilineTextDialog(remember { mutableStateOf<EditMultilineTextDialogModel?>(null) })
    }
}
