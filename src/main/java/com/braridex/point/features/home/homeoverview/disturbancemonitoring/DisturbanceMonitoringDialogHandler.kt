package com.braridex.point.features.home.homeoverview.disturbancemonitoring

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles dialog results of the disturbance monitoring sheet.
 *
 * When the default configuration has been set, follow-up work for
 * [sheet] is launched in [scope].
 */
class DisturbanceMonitoringDialogHandler(
    val scope: CoroutineScope,
    val sheet: DisturbanceMonitoringSheet,
    val presenter: BottomSheetDialogPresenter,
) : (SimpleDialog) -> Unit {
    /**
     * Acts as a plain function of a dialog result, so it can be passed wherever a dialog callback
     * is expected.
     */
    override fun invoke(dialog: SimpleDialog) {
        // Only the default-config-set result triggers work; every other dialog result is ignored,
        // and the follow-up runs in a coroutine on the given scope.
        when (dialog) {
            is DisturbanceMonitoringControlDialog.DisturbanceMonitoringDefaultConfigSet ->
                scope.launch { sheet.onDefaultConfigSet(presenter) }
            else -> Unit
        }
    }
}
