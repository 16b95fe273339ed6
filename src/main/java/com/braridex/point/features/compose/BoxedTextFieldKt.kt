/*
 * Renders a Material text field inside a column, with an optional error line below it, 8dp rounded
 * corners and hidden indicator lines. The caller owns the text through textState. Each edit writes
 * the new TextFieldValue back into that state and then passes only the plain text to
 * onValueChange. Focus and the password toggle are held in remembered local state, and they drive
 * the label size, the focus border and the masking of the text. The keyboard's Next action moves
 * focus downward and Done clears focus.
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
 * The error state comes from errorMessage being non-null. isError only decides whether the focus
 * border may appear, so passing isError = false together with a message still shows the error
 * border and text.
 */
@Composable
fun BoxedTextField(
    textState: MutableState<TextFieldValue>,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    errorMessage: String? = null,
    textColor: Color = Colors.paletteL,
    isError: Boolean = true,
    isPassword: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    minLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
    onValueChange: (newValue: String) -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // onFocusChanged on the field updates this value, and reading it in the label size and focus
    // border makes both recompose when focus changes.
    val isFocused = remember { mutableStateOf(false) }
    // Starts as true and flips on each tap of the trailing icon. While it is true and isPassword
    // is set, the visual transformation masks the text.
    val isVisible = remember { mutableStateOf(true) }

    // hasError sets both the outer border colour and the TextField's isError flag, which switches
    // it to the error label and cursor colours.
    val hasError = errorMessage != null

    val borderColor = when {
        hasError -> Colors.checkboxBorder
        else -> Color.Transparent
    }

    // Colours the second border. It shows only when isError is true and the field has focus; in
    // every other case it is transparent.
    val borderLabelColor = when {
        !isError -> {
            Color.Transparent
        }

        isFocused.value -> {
            Colors.checkedBackground
        }

        else -> {
            Color.Transparent
        }
    }

    // These actions only fire for the ime action that keyboardOptions requests, so the default
    // options use neither of them.
    val keyboardActions = KeyboardActions(
        onNext = { focusManager.moveFocus(FocusDirection.Down) },
        onDone = { focusManager.clearFocus() }
    )

    val labelComposable: (@Composable () -> Unit)? = label?.let {
        {
            // The label shrinks from 16sp to 12sp when the field has focus or holds non-blank
            // text. For example, an unfocused field holding only spaces keeps the 16sp label,
            // because isNotBlank is false.
            Text(
                text = it,
                fontFamily = FontFamily(Font(R.font.brand_medium_font)),
                fontSize = if (isFocused.value || textState.value.text.isNotBlank()) 12.sp else 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    // Unlike the label, the placeholder stays at 14sp whatever the focus or content.
    val placeholderComposable: (@Composable () -> Unit)? = placeholder?.let {
        {
            Text(
                text = it,
                fontFamily = FontFamily(Font(R.font.brand_medium_font)),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    val leadingComposable = null

    // The visibility toggle is only offered for password fields
    val trailingComposable: (@Composable () -> Unit)? =
        if (isPassword)
            {
                {
                    // Each tap inverts isVisible. The icon shows Visibility while it is true and
                    // VisibilityOff while it is false.
                    IconButton(onClick = { isVisible.value = !isVisible.value }) {
                        Icon(
                            imageVector =
                                if (isVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Colors.checkedBackground
                        )
                    }
                }
            } else null

    // Masking needs both flags set, so a field that is not a password never masks its text,
    // whatever isVisible holds.
    val visualTransformation = if (isPassword && isVisible.value) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole TextFieldValue, including selection, is stored before the callback runs, so
        // the callback sees state that is already updated. Note that the textColor parameter
        // becomes the background colour here, while typed text uses Colors.titleText.
        TextField(
            value = textState.value,
            onValueChange = {
                textState.value = it
                onValueChange.invoke(it.text)
            },
            modifier = Modifier.wrapContentHeight().fillMaxWidth()
                .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
                .onFocusChanged {
                    // Both borders share the same width and shape. This handler sits between them
                    // in the modifier chain and only records focus.
                    isFocused.value = it.isFocused
                }
                .border(
                    width = 1.dp,
                    color = borderLabelColor,
                    shape = RoundedCornerShape(8.dp)
                ),
            readOnly = !enabled,
            enabled = enabled,
            textStyle = TextStyles.bodyLarge.copy(color = Colors.titleText),
            label = labelComposable,
            placeholder = placeholderComposable,
            leadingIcon = leadingComposable,
            trailingIcon = trailingComposable,
            isError = hasError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Colors.titleText,
                backgroundColor = textColor,
                cursorColor = Colors.checkedBackground,
                errorCursorColor = Colors.checkboxBorder,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
                focusedLabelColor = Colors.hintText,
                unfocusedLabelColor = Colors.hintText,
                disabledLabelColor = Colors.hintText,
                errorLabelColor = Colors.checkboxBorder,
                placeholderColor = Colors.hintText,
                disabledPlaceholderColor = Colors.hintText
            )
        )
        // Shown only when a message exists. It is indented 16dp and uses the same colour as the
        // error border.
        errorMessage?.let {
            Text(
                text = it,
                style = TextStyles.labelMedium.copy(color = Colors.checkboxBorder),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}
