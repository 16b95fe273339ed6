/*
 * Shows a full-window dialog for editing multiline text whenever the shared model state holds a
 * model, and hides it once that state is set back to null. Typing updates a remembered text state.
 * Save launches a save coroutine that reads this text and toggles the saving flag that drives the
 * loading indicator. That coroutine then either clears the model state or fills the error state,
 * which the alert dialog shows. Done and dismiss both clear the model without saving.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.braridex.point.R
import com.braridex.point.features.main.ErrorDialog
import kotlinx.coroutines.launch

@Composable
fun EditMultilineTextDialog(
    modelState: MutableState<EditMultilineTextDialogModel?>,
) {
    // Returning early when no model is set means the remembered states below leave composition, so
    // they are created again with fresh initial text the next time a model is set.
    val model = modelState.value ?: return

    val errorState = remember { mutableStateOf<ErrorDialog.FailedToUpdate?>(null) }
    val scope = rememberCoroutineScope()
    val savingState = remember { mutableStateOf(false) }
    // The model's initial text is read only when this state is first created.
    val textState = remember { mutableStateOf(TextFieldValue(model.initialText)) }

    // Turning off the platform default width lets the dialog content use the full window width
    // instead of the standard dialog width.
    Dialog(
        onDismissRequest = { modelState.value = null },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        val title = stringResource(model.navigationTitle)
        val isSaving by savingState
        Screen(
            title = title,
            analyticsScreenName = model.analyticsScreenTitle,
            navigationIcon = { Text(stringResource(R.string.done), style = TextStyles.bodyMedium) },
            onNavigationClick = { modelState.value = null },
            actions = {
                val onClick: () -> Unit = remember(scope, model, modelState) {
                    {
                        // The scope belongs to this dialog's composition, so dismissing while a
                        // save is running removes the composition and cancels the scope.
                        scope.launch {
                            EditMultilineTextDialogSaveCoroutine(
                                model = model,
                                modelState = modelState,
                                errorState = errorState,
                                savingState = savingState,
                                textState = textState,
                            ).run()
                        }
                    }
                }
                AppBarTextButton(
                    title = stringResource(R.string.save),
                    onClick = onClick
                )
            },
            isLoading = isSaving,
            dialogs = {
                SimpleAlertDialog(errorState)
            }
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CardSection(
                    subtitle = model.footerString,
                ) {
                    // With singleLine off and an unbounded maxLines, wrapContentHeight lets the
                    // field grow to fit every line the user types.
                    TextField(
                        value = textState.value,
                        onValueChange = { textState.value = it },
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .padding(4.dp),
                        singleLine = false,
                        maxLines = Int.MAX_VALUE,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = Colors.checkedBackground,
                            backgroundColor = Colors.white,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                        textStyle = TextStyles.bodyLarge.copy(
                            color = Colors.checkedBackground,
                        ),
                        label = {
                            Text(
                                text = stringResource(R.string.mdexpo_screen_epp_name),
                                style = TextStyles.bodyMedium,
                            )
                        }
                    )
                }
            }
        }
    }
}
