/*
 * Shows a fullscreen dialog for choosing one item from an observable list and saving the choice.
 * Content draws one row per item; tapping a row only changes selectedItem, and the save button
 * starts onSave in a coroutine tied to the composition. onSave calls onSelect and then closes the
 * dialog. Any error is logged and stored in errorMessage for SimpleAlertDialog to show, while
 * isSaving drives the loading indicator.
 */
package com.braridex.point.features.compose

import android.content.res.Resources
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.utils.Identifiable
import kotlinx.coroutines.launch
import timber.log.Timber

class FullscreenSelectionDialog<T : Identifiable>(
    val title: String,
    val items: MutableState<List<T>>,
    val labelProvider: (T, Resources) -> String,
    initialValue: T?,
    val onSelect: suspend (T?) -> Unit,

    ) : Destination {

    val isSaving = mutableStateOf(false)
    val errorMessage = mutableStateOf<StateError?>(null)
    /**
     * Rows match this by id, not by object equality, so a reloaded list with new instances still
     * highlights the chosen item.
     */
    val selectedItem = mutableStateOf(initialValue)
    /**
     * This is held by the dialog object rather than remembered in composition, so the scroll
     * position lasts as long as the dialog instance and also feeds isScrolled for the top bar.
     */
    val listState = LazyListState(0, 0)

    suspend fun onSave(presenter: FullscreenDialogPresenter) {
        isSaving.value = true
        try {
            // With nothing selected, onSelect is skipped and the dialog simply closes.
            selectedItem.value?.let { onSelect(it) }
            presenter.dismiss()
        } catch (e: Throwable) {
            Timber.e("Failed to update selected value: $e")
            errorMessage.value = e.stateError()
        }
        // This runs after both success and failure, because the catch does not rethrow.
        isSaving.value = false
    }

    @Composable
    override fun Content() {
        val presenter = fullscreenDialogLocal.current

        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        Screen(
            title,
            "",
            Color.White,
            onNavigationClick = { presenter.dismiss() },
            actions = { SaveBarButton({ scope.launch { onSave(presenter) } }) },
            isScrolled = listState.isScrolled().value,
            isLoading = isSaving.value,
            dialogs = { SimpleAlertDialog(errorMessage) },
            content = {
                LazyColumn(
                    state = listState,

                    ) {
                    items(items.value) { item ->
                        val label = labelProvider.invoke(item, context.resources)
                        TextRowWithSelection(
                            title = label,
                            isSelected = item.id == selectedItem.value?.id,
                            onClick = { selectedItem.value = item }
                        )
                        // Separate every row from the next one
                        if (item.id != items.value.lastOrNull()?.id) Divider()

                    }


                }
            }
        )
    }


}
