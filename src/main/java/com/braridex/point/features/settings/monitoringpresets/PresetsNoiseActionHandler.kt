/*
 * Handles two kinds of callback, chosen by arity. With arity 0 it reacts to a dialog result, and
 * when that result is a remove-profile choice it launches preset deletion in the receiver's
 * coroutine scope. Any other arity pushes a details screen for the payload preset onto the
 * receiver's navigation stack. The receiver and payload are cast differently in each branch, so a
 * pairing that does not match its arity throws ClassCastException.
 */
package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PresetsNoiseActionHandler(
    val arity: Int,
    val receiver: Any?,
    val payload: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (arity) {
            0 -> {
                val response = p1 as SimpleDialog
                // Any other dialog response is ignored, and Unit is still returned.
                if (response is ProfileDialog.RemoveProfile) {
                    val id = payload as PresetsNoiseEditScreen
                    val coScope = receiver as CoroutineScope
                    // Deletion runs in a launched coroutine, so invoke returns before it
                    // completes.
                    coScope.launch { id.deleteNoisePreset() }
                }
                return Unit
            }
            else -> {
                val current = receiver as PresetsNoiseScreen
                // The preset id and the preset object are both read from the same payload cast.
                current.navigationStack.push(
                    PresetsNoiseDetailsScreen(
                        current.organizationId,
                        payload.let { it as NoisePreset }.id,
                        payload.let { it as NoisePreset },
                        current.totalCount,
                        current.navigationStack
                    )
                )
                return Unit
            }
        }
    }
}
