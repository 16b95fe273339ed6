/*
 * Routes a SimpleDialog to its owner's handleDialogResult inside a coroutine launched on the given
 * scope, so invoke returns at once.
 */
package com.braridex.point.features.main

import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DialogResultHandler(
    private val scope: CoroutineScope,
    private val destination: Destination,
    private val kind: Int,
) : (SimpleDialog) -> Unit {

    override fun invoke(dialog: SimpleDialog) {
        // Kind 0 expects a MinutApp and any other kind a UserSessionContainer; a mismatched
        // destination throws ClassCastException before anything launches.
        when (kind) {
            0 -> {
                val app = destination as MinutApp
                scope.launch { app.handleDialogResult(dialog) }
            }

            else -> {
                val container = destination as UserSessionContainer
                scope.launch { container.handleDialogResult(dialog) }
            }
        }
    }
}
