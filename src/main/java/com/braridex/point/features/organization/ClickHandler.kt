/*
 * A no-argument click callback whose action depends on kind. With 0 it launches selectOrganization
 * in the coroutine scope held in first, passing the view model, organization and presenter from
 * the other slots. With any other value it compares text and may close a dialog.
 */
package com.braridex.point.features.organization

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.point.datamodels.Organization
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The four slots are typed as Any and cast only inside invoke, so arguments in the wrong order
 * fail with ClassCastException at click time, not at construction.
 */
class ClickHandler(
        private val first: Any,
        private val second: Any,
        private val third: Any,
        private val fourth: Any,
        private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Selects the organization from within the given coroutine scope
                (first as CoroutineScope).launch { selectOrganization(second as OrganizationsListViewModel, third as Organization, fourth as FullscreenDialogPresenter) }
            }
            else -> {
                // Hides the dialog and notifies when the entered text equals the given name
                if ((fourth as MutableState<TextFieldValue>).value.text == first as String) {
                    (second as MutableState<Boolean>).value = false
                    (third as () -> Unit)()
                }
            }
        }
    }
}
