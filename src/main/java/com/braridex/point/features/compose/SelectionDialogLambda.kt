package com.braridex.point.features.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Two lambdas of a selection dialog: a text input filter and the content of
 * the dialog's item list. `kind` selects which one runs.
 */
class SelectionDialogLambda(val kind: Int, val source: Any?, val target: Any?) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // For kind 0, source is a filter and target is the text state; for other kinds, source is
        // the dialog and target is a Context.
        when(kind) {
            0 -> {
                val textFieldInput = p1 as TextFieldValue
                val query = textFieldInput.annotatedString
                // Empty text is always accepted, so clearing the field is never blocked by the
                // filter.
                if (query.text.isNotEmpty()) {
                    // non-empty text is only taken over if the filter accepts it
                    if((source as Function1<String, Boolean>)(query.text)) {
                        (target as MutableState<TextFieldValue>).value = p1
                    }
                } else {
                    (target as MutableState<TextFieldValue>).value = p1
                }
            }
            else -> {
                val lazyColumnDsl = p1 as LazyListScope
                // The list is read each time this runs, so it reflects the items state at that
                // point.
                val selectionList = (source as FullscreenSelectionDialog).items.value as List<*>
                lazyColumnDsl.items(
                    count = selectionList.size,
                    contentType = SelectionDialogItemContentType(
                        list = selectionList
                    ),
                    itemContent = SelectionDialogItemContent(
                        list = selectionList,
                        dialog = source,
                        context = target as Context
                    )
                )
            }
        }
    }
}
