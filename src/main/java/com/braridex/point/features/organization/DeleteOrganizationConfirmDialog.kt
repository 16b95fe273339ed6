/*
 * Two composables for the organization screens. DeleteOrganizationConfirmDialog shows a Dialog
 * while the caller's visible state is true and keeps the typed name in local state. It enables
 * Delete only when the typed name exactly matches orgName. Cancel, an outside dismissal and a
 * confirmed delete all close it by writing false to that same state. OrganizationCountRow shows a
 * loaded count beside its plural label, with a spinner in place of the number until the count is
 * known.
 */
package com.braridex.point.features.organization

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.CustomAlertDialogFlowRow
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.DialogButton

/**
 * Confirmation dialog to delete organization.
 * The `Delete` button is only enabled if the name of the organization is typed in the text field.
 * The typed name must match case.
 *
 * @param visible   [MutableState] that controls the visibility of the dialog.
 * @param orgName   name of the organization to be deleted.
 * @param onDelete  callback when the delete button is clicked.
 */
@Composable
fun DeleteOrganizationConfirmDialog(
    visible: MutableState<Boolean>,
    orgName: String?,
    onDelete: () -> Unit
) {
    // While hidden, nothing below composes, so no Dialog window or field state exists.
    if (!visible.value) return

    @Suppress("UNUSED_VARIABLE")
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Used by the keyboard Done action to dismiss the keyboard without submitting. Deletion
    // happens only through the button.
    val fm = LocalFocusManager.current
    // Remembered inside the composable, so the typed text is kept across recompositions. It is
    // dropped when the dialog is hidden, because the early return removes this state, and
    // reopening starts with an empty field.
    val typedName = remember { mutableStateOf(TextFieldValue()) }
    // A back press or a tap outside writes false to the caller's state, so the caller sees the
    // dialog close exactly as it does after Cancel.
    Dialog(
        onDismissRequest = { visible.value = false },
    ) {
        // A white surface with 4 dp rounded corners and 2 dp elevation forms the card inside the
        // Dialog window.
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = Color.White,
            elevation = 2.dp,
        ) {
            // Children stack with 8 dp gaps: title, message, the name field, then the button row.
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Neither text is formatted with orgName, so the dialog does not display the name
                // it expects to be typed.
                Text(
                    text = stringResource(R.string.organization_delete_confirm_title),
                    style = TextStyles.titleLarge
                )
                Text(
                    text = stringResource(R.string.organization_delete_confirm_message),
                    style = TextStyles.bodyLarge
                )
                // Each keystroke replaces the whole TextFieldValue, so selection and cursor move
                // with the text, and the recomposition recomputes isEnabled below.
                TextField(
                    value = typedName.value,
                    onValueChange = {
                        typedName.value = it
                    },
                    textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground),
                    keyboardOptions = KeyboardOptions.Default,
                    keyboardActions = KeyboardActions(onDone = {
                        fm.clearFocus()
                    }),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Colors.checkedBackground,
                        backgroundColor = Colors.paletteL,
                        cursorColor = Colors.checkedBackground,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                )
                // CustomAlertDialogFlowRow receives 16.dp / 2, which is 8 dp, and 12 dp as its two
                // spacing arguments, inside a full-width box inset 8 dp on each side.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Cancel is placed before Delete, and the row wraps the buttons when they do
                    // not fit on one line.
                    CustomAlertDialogFlowRow(16.dp / 2, 12.dp) {
                        // Cancel only hides the dialog. onDelete is not called, and the typed text
                        // is discarded together with the dialog's state.
                        DialogButton(
                            title = stringResource(R.string.action_cancel),
                            onClick = { visible.value = false }
                        )
                        // Exact, case-sensitive comparison with no trimming. When orgName is null
                        // no typed text can match, so Delete stays disabled.
                        val isEnabled = (typedName.value.text == orgName)
                        // The click handler repeats the match test rather than relying on enabled
                        // alone, so onDelete runs only when the text equals orgName at the moment
                        // of the click. For example, with orgName "North", typing "north" keeps
                        // the button disabled and a click does nothing.
                        DialogButton(
                            title = stringResource(R.string.action_delete),
                            enabled = isEnabled,
                            color = Colors.checkboxBorder,
                            onClick = {
                                if (typedName.value.text == orgName) {
                                    // The dialog is hidden before the callback runs, so onDelete
                                    // sees it already closed. A repeated click then finds the
                                    // composable gone and cannot trigger a second delete.
                                    visible.value = false
                                    onDelete()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A row with the count of something.
 *
 * @param [count]   count of something. `null` means that the count is not yet loaded;
 *                  a progress indicator is shown then.
 * @param [pluralResId] plural resource id of the string.
 */
@Composable
fun OrganizationCountRow(
    count: Int?,
    pluralResId: Int
) {
    // Resources from the current context are used so getQuantityString picks the plural form for
    // the device locale.
    val resources = LocalContext.current.resources
    // Two children with weight 1f each split the row's inner width evenly between the count and
    // the label. While count is null, getQuantityString is asked for quantity 0, so the label
    // shows the plural form the locale uses for zero until the real count arrives; a count of 1
    // then picks the singular form in English.
    Row(
        modifier = Modifier
            .background(
                color = Colors.paletteL,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Count, big and centered
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // While the count is null, the text is empty and the progress indicator takes its
            // place in the same centered box.
            Text(
                text = count?.toString() ?: "",
                style = TextStyles.headlineSmall
            )
            // Show progress bar instead of number if number has not yet been loaded
            if (count == null) {
                SmallProgressIndicator(Modifier.size(24.dp))
            }
        }

        // Plural text
        Text(
            text = resources.getQuantityString(pluralResId, count ?: 0),
            style = TextStyles.bodyLarge,
            modifier = Modifier.weight(1f)
        )
    }
}
