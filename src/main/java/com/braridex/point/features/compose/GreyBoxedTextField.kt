/*
 * Draws a single-line text field with a grey background and rounded corners, with the optional
 * error message shown below it in a column. The text lives in the caller's MutableState, and every
 * edit passes through internalValueChange, which writes back only if the new text is empty or the
 * caller's onValueChange accepts it. Local focus state drives the accent border and the label
 * size. Local password state switches both the trailing eye icon and the masking.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braridex.point.R

/**
 * onValueChange acts as a filter rather than a listener: returning false throws the edit away. The
 * default keyboardOptions capitalize each word.
 */
@Composable
fun GreyBoxedTextField(
    valueState: MutableState<TextFieldValue>,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
    onValueChange: ((String) -> Boolean) = { true }
) {
    // Set by onFocusChanged on the field's modifier, and read by the focus border and by the
    // label's font size.
    val focusState = remember { mutableStateOf(false) }
    // True means the text is masked, so password fields start hidden and show the Visibility icon.
    val showPassword = remember { mutableStateOf(true) }
    val focusManager = LocalFocusManager.current
    // Any non-null supportingText puts the field in error state: red border, red label and cursor,
    // and the message below.
    val isError = supportingText != null
    // The same shape is used by both borders and by the TextField itself, so the outlines follow
    // the background's corners.
    val shape = RoundedCornerShape(8.dp) // Un único valor compartido

    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // --- Valor actual del TextField ---
        val value = valueState.value

        // --- Borde condicional según estado de error o foco ---
        val baseBorderModifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (isError) Colors.error else Color.Transparent,
                shape = shape
            )
            .onFocusChanged { focusState.value = it.isFocused }

        // This border is drawn over the error border at the same width and shape. When the field
        // is focused, the accent border covers the red one. When it is unfocused, the transparent
        // border lets the red one show.
        val finalBorderModifier = baseBorderModifier.border(
            width = 1.dp,
            color = if (focusState.value) Colors.accent else Color.Transparent,
            shape = shape
        )

        // --- Estilo de texto reutilizado ---
        val baseTextStyle = TextStyles.inputText.copy(color = Colors.textPrimary)

        // --- Label, placeholder y trailing icon ---
        val labelContent: (@Composable () -> Unit)? = label?.let {
            {
                // Reads valueState directly. For example, text that is only spaces counts as
                // blank, so an unfocused field holding "   " keeps the 16sp label. Otherwise the
                // label is 12sp.
                Text(
                    text = label,
                    fontFamily = FontFamily(Font(R.font.inter_medium)),
                    // Etiqueta grande mientras el campo está vacío y sin foco
                    fontSize = if (!focusState.value && valueState.value.text.isBlank()) 16.sp else 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // Unlike the label, the placeholder keeps a fixed 14sp size.
        val placeholderContent: (@Composable () -> Unit)? = placeholder?.let {
            {
                Text(
                    text = placeholder,
                    fontFamily = FontFamily(Font(R.font.inter_medium)),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // Only password fields get the toggle. Each tap flips showPassword, and on the next
        // recomposition both this icon and the visual transformation below change.
        val trailingIcon: (@Composable () -> Unit)? = if (isPassword) {
            {
                IconButton(onClick = { showPassword.value = !showPassword.value }) {
                    Icon(
                        imageVector = if (showPassword.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Colors.accent
                    )
                }
            }
        } else null

        // --- Transformación según tipo de input ---
        val visualTransformation = if (isPassword && showPassword.value) {
            // Masks only what is drawn; valueState and onValueChange still see the plain text.
            PasswordVisualTransformation()
        } else {
            VisualTransformation.None
        }

        // --- Acciones del teclado ---
        val onDoneAction = {
            focusManager.clearFocus(force = false)
        }

        // Which of these handlers runs depends on the imeAction in the caller's keyboardOptions.
        // Done clears focus, and Next moves focus to the next element below.
        val keyboardActions = KeyboardActions(
            onDone = { onDoneAction() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        )

        // --- Lógica de cambio controlado de texto ---
        val internalValueChange: (TextFieldValue) -> Unit = remember(valueState, onValueChange) {
            // Keyed on valueState and onValueChange, so the callback is rebuilt when either
            // changes and never writes to an old state or uses an old filter.
            return@remember { newValue ->
                if(newValue.text.isEmpty() || onValueChange(newValue.text)) {
                    // Example with the filter { it.all(Char::isDigit) }: typing "12a" is rejected
                    // and the field keeps "12". Clearing the field gives "", which is stored
                    // without calling the filter. A rejected value also drops its cursor and
                    // selection change, because the whole TextFieldValue is discarded.
                    valueState.value = newValue
                }
            }
        }
        val textField = @Composable {
            // A disabled field is also marked read-only.
            TextField(
                value = value,
                onValueChange = internalValueChange,
                modifier = finalBorderModifier,
                enabled = enabled,
                readOnly = !enabled,
                textStyle = baseTextStyle,
                label = labelContent,
                placeholder = placeholderContent,
                leadingIcon = null,
                trailingIcon = trailingIcon,
                isError = isError,
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                minLines = 1,
                shape = shape,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Colors.textPrimary,
                    backgroundColor = Colors.fieldBackground,
                    cursorColor = Colors.accent,
                    errorCursorColor = Colors.error,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    focusedLabelColor = Colors.textSecondary,
                    unfocusedLabelColor = Colors.textSecondary,
                    disabledLabelColor = Colors.textSecondary,
                    errorLabelColor = Colors.error,
                    placeholderColor = Colors.textSecondary,
                    disabledPlaceholderColor = Colors.textSecondary,
                )
            )
        }

        // Runs the field first, so the error text below is placed after it in the column.
        textField()

        // --- Texto de error bajo el campo ---
        if (isError) {
            // Padded 16dp horizontally and shown only when supportingText is present.
            Text(
                text = supportingText ?: "",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = TextStyles.helperText.copy(color = Colors.error)
            )
        }
    }
}
