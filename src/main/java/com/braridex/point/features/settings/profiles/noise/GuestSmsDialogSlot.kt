package com.braridex.point.features.settings.profiles.noise

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.EditMultilineTextDialog
import com.braridex.point.features.compose.simpleAlertDialog

internal class GuestSmsDialogSlot(
    private val screen: NoiseMonitoringGuestSmsScreen,
) {
    /**
     * Emits the alert dialog, then the multiline text dialog, each called with null.
     */
    @Composable
    operator fun invoke() {
        simpleAlertDialog(null)
        EditMultilineTextDialog(null)
    }
}
