package com.braridex.point.features.home.homeoverview

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.UpgradePlanDialog
import kotlinx.coroutines.CoroutineScope

/** Dialogs shown on top of the home overview screen. */
@Composable
internal fun HomeScreen.HomeScreenContent(context: Context, coroutineScope: CoroutineScope) {
    UpgradePlanDialog(
        visible = updatePlanDialogState,
        trigger = null
    )

    // Keyed on scope, screen and context so the handler is rebuilt if any of them changes, and
    // reused otherwise.
    val dialogHandler =
        remember(coroutineScope, this, context) {
            HomeScreenDialogHandler(context, this, coroutineScope)
        }
    // The third argument picks the event: 0 handles dismissing (cancelling) the dialog.
    val onRequestDismissDialog =
        remember(coroutineScope, this) { HomeScreenEventHandler(coroutineScope, this, 0) }
    // The value 1 handles the dialog's second action (snooze).
    val onRequestLeaveHomeDialog =
        remember(coroutineScope, this) { HomeScreenEventHandler(coroutineScope, this, 1) }
    SimpleAlertDialog(
        dialogState = activeDialog,
        onConfirm = dialogHandler,
        onSecondaryConfirm = onRequestLeaveHomeDialog,
        onDismiss = onRequestDismissDialog
    )
}
