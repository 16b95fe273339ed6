/*
 * A generic single-choice dialog whose visibility lives in the caller's isPresented state. Every
 * way out sets that flag to false before the callback runs: a pick, Cancel, back or a tap outside.
 * The list shown is recomputed on each recomposition from options and a remembered query.
 */
package com.braridex.point.features.compose

import android.content.res.Resources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * A dialog listing [options] by [label]; tapping one closes the dialog and passes it to
 * [onSelected], cancelling closes it and calls [onCancel]. With [withSearch] a search box filters
 * the options by their lowercased label.
 */
@Composable
fun <T> SingleSelectionDialog(
    isPresented: MutableState<Boolean>,
    title: String,
    options: List<T>,
    withSearch: Boolean = false,
    label: (T, Resources) -> String = { option, _ -> option.toString() },
    onSelected: (T) -> Unit,
    onCancel: () -> Unit = {},
) {
    // Returning early drops the dialog from the composition, so the remembered query is forgotten
    // and the search starts empty on the next opening.
    if (!isPresented.value) return
    val resources = LocalContext.current.resources
    val query = remember { mutableStateOf(TextFieldValue()) }
    // Label and query are both lowercased, so case is ignored: the query "oS" matches "Oslo" and
    // "Los Angeles". An empty query, or withSearch false, shows every option.
    val shown = if (withSearch && query.value.text.isNotEmpty()) {
        options.filter { label(it, resources).lowercase().contains(query.value.text.lowercase()) }
    } else {
        options
    }

    // This runs for back and for taps outside, and does exactly what Cancel does.
    AlertDialog(
        onDismissRequest = {
            isPresented.value = false
            onCancel()
        },
        title = { Text(title, style = TextStyles.titleLarge) },
        text = {
            Column {
                if (withSearch) {
                    Box(modifier = Modifier.padding(bottom = 8.dp)) { SearchBox(query, "") }
                }
                // The list is capped at 360 dp and scrolls past that; an empty filter result shows
                // no rows.
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    items(shown) { option ->
                        Text(
                            text = label(option, resources),
                            style = TextStyles.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // isPresented is cleared before onSelected runs, so the
                                    // callback can set it true again to reopen the dialog.
                                    isPresented.value = false
                                    onSelected(option)
                                }
                                .padding(vertical = 12.dp)
                        )
                    }
                }
            }
        },
        buttons = {
            Box(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
                // The label comes from the platform's own cancel string resource, so it needs no
                // app translation.
                DialogButton(title = stringResource(android.R.string.cancel), onClick = {
                    isPresented.value = false
                    onCancel()
                })
            }
        },
    )
}
