/*
 * Shows a full-width modal dialog for editing one piece of text, driven by a shared state that
 * holds an EditTextDialogModel, or null when no dialog is shown. Closing the dialog, by dismissal
 * or by the close button, only sets that state to null. On the next recomposition the cast fails
 * and nothing is drawn. The save button starts a coroutine that turns on a loading overlay, passes
 * the current text to model.onSave and then turns the overlay off. The model's typeText decides
 * validation, keyboard options, masking and whether the field spans several lines.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.braridex.point.R
import kotlinx.coroutines.launch

@Composable
fun EditTextDialog(modelStateText: MutableState<Any?>){
    // If the state is null or holds any other type, the function returns before anything is
    // remembered, so the dialog, its text and its scope leave composition.
    val model = modelStateText.value as? EditTextDialogModel ?: return

    // This is held at function level rather than inside the Dialog content, because the save
    // coroutine writes it and the overlay inside the Box reads it.
    val loadingState = remember {
        mutableStateOf(false)
    }

    // The scope belongs to this call's composition, so it is cancelled when the dialog closes and
    // the early return above removes it, including during a save that is still running.
    val coroutineScope = rememberCoroutineScope()

    Dialog(
        onDismissRequest = {
            modelStateText.value = null
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ){
        // This is remembered without keys, so model.initialValue is read only the first time the
        // content composes. Later changes to the model do not reset the text the user has typed.
        val compositionState = remember {
            mutableStateOf(TextFieldValue(model.initialValue))
        }

        // This is recomputed on each recomposition. For example, a Password type gives true, which
        // seeds the masking state and adds the trailing icon.
        val initiallyObscure = (model.typeText is EditTextType.Password)

        // Password types start masked through PasswordVisualTransformation, and all other types
        // start showing plain text.
        val passwordHiddenState = remember {
            mutableStateOf(initiallyObscure)
        }

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            TopAppBar(
                title = {
                    Text(stringResource(id = model.title), style = TextStyles.titleLarge)
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            modelStateText.value = null
                        },
                        content = {
                            Icon(
                                Icons.Default.Close,
                                contentDescription = "Close button"
                            )
                        }
                    )
                },
                actions = {
                    SaveBarButton(
                        onClick = {
                            coroutineScope.launch {
                                // The overlay is turned on before onSave runs, so it covers the
                                // field for as long as the save takes.
                                loadingState.value = true
                                // The text is read when the coroutine runs, so it is the latest
                                // validated value and not the value from when the button was
                                // composed.
                                val text = compositionState.value.text
                                model.onSave(text)
                                loadingState.value = false
                            }
                        }
                    )
                },
                backgroundColor = Color.Transparent,
            )
            // The surface fills the space left below the app bar and centres the field and the
            // overlay in it.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = Colors.paletteL
            ) {
                Box(
                    contentAlignment = Alignment.Center
                ){
                    // Only password types get an icon. Null leaves the TextField's trailing slot
                    // empty.
                    val trailingIcon : (@Composable () -> Unit)? = if(initiallyObscure){
                        {
                            Icon(
                                painter = painterResource(id = R.drawable.visibility_off),
                                contentDescription = "",
                                tint = Color.Black
                            )
                        }
                    } else null
                    // The same colour is passed to both textStyle and textFieldColors, so the
                    // typed text matches in either path.
                    val textColor = Colors.checkedBackground
                    // Every edit goes through model.typeText.validate, so the type can reject or
                    // rewrite input before it is stored. Sentences types are multi-line with at
                    // least 10 lines, and all other types are single-line.
                    TextField(
                        value = compositionState.value,
                        onValueChange = {
                            compositionState.value = model.typeText.validate(it)
                        },
                        modifier = Modifier.wrapContentHeight().fillMaxHeight(1f).padding(16.dp),
                        textStyle = TextStyles.bodyLarge.copy(color = textColor),
                        label = {
                            Text(
                                stringResource(id = model.hint),
                                style = TextStyles.bodyMedium
                            )
                        },
                        trailingIcon = trailingIcon,
                        visualTransformation = if(passwordHiddenState.value) PasswordVisualTransformation() else VisualTransformation.None,
                        keyboardOptions = model.typeText.toKeyboardOptions(),
                        singleLine = (model.typeText !is EditTextType.Sentences),
                        minLines = if(model.typeText !is EditTextType.Sentences) 1 else 10,
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = textColor,
                            backgroundColor = Colors.paletteM,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                    )

                    // Drawn last inside the Box, so it sits above the field while a save is
                    // running.
                    loadingDialog(visible = loadingState.value)
                }

            }
        }
    }
}
