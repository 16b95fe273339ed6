/*
 * Writes a save outcome into the view model. Success clears saving and sets saved; failure clears
 * saving and posts a FailedToUpdate dialog named after the hint.
 */
package com.braridex.point.features.settings.profiles

import timber.log.Timber

class SaveResultHandler(
    private val mode: Mode,
    private val model: EditMultilineTextViewModel,
) : (Any?) -> Unit {
    enum class Mode { SUCCESS, FAILURE }

    override fun invoke(result: Any?) {
        when (mode) {
            Mode.SUCCESS -> {
                model.saving.value = false
                model.saved.value = true
            }
            Mode.FAILURE -> {
                // The result must be a Throwable, or this cast throws ClassCastException.
                result as Throwable
                Timber.e("Failed to save text: $result")
                model.saving.value = false
                model.error.value = ProfileDialog.FailedToUpdate(model.hint, result)
            }
        }
    }
}
