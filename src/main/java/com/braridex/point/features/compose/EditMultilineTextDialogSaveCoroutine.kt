/*
 * Runs one save launched by the dialog's Save button, working only through state objects it shares
 * with the dialog.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.features.main.ErrorDialog
import timber.log.Timber

// Saves the edited text and closes the dialog; on failure logs and shows an error.
internal class EditMultilineTextDialogSaveCoroutine(
    private val model: EditMultilineTextDialogModel,
    private val modelState: MutableState<EditMultilineTextDialogModel?>,
    private val errorState: MutableState<ErrorDialog.FailedToUpdate?>,
    private val savingState: MutableState<Boolean>,
    private val textState: MutableState<TextFieldValue>,
) {
    suspend fun run() {
        // Set first so the loading indicator shows for the whole time onSave runs.
        savingState.value = true
        try {
            model.onSave(textState.value.text)
            // The dialog closes only after onSave returns without throwing.
            modelState.value = null
        } catch (e: Throwable) {
            Timber.e("Failed to update: $e")
            // The model stays set, so the dialog and its typed text remain open for another
            // attempt.
            errorState.value = ErrorDialog.FailedToUpdate(e)
        }
        // Reached after both success and failure, so the loading indicator is always cleared.
        savingState.value = false
    }
}
