/*
 * Holds the state of a screen for editing one multiline text with shortcodes, plus LiveData flags
 * for save progress. onSave runs the injected saveAction, then either marks the text saved or
 * posts a failure dialog.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.braridex.point.datamodels.GuestCommunicationShortcode
import com.braridex.point.features.settings.profiles.ProfileDialog
import com.braridex.point.utils.SimpleDialog
import timber.log.Timber

@StabilityInferred(parameters = 0)
class EditMultilineTextShortcodeViewModel(
    val toolbarTitle: String,
    val title: String,
    val text: MutableLiveData<String>,
    val shortcodes: MutableLiveData<List<GuestCommunicationShortcode>>,
    val saveAction: suspend (String) -> Unit
) {
    val error: MutableLiveData<SimpleDialog> = MutableLiveData()
    val saving: MutableLiveData<Boolean> = MutableLiveData(false)
    val saved: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Writes LiveData values directly, so it must run on the main thread; any Throwable from
     * saveAction is caught and logged.
     */
    suspend fun onSave(text: String) {
        try {
            saveAction(text)
            saved.value = true
        } catch (e: Throwable) {
            Timber.e("Failed to save text: $e")
            error.value = ProfileDialog.FailedToUpdate(title, e)
        }
        // Cleared after success and failure alike.
        saving.value = false
    }
}
