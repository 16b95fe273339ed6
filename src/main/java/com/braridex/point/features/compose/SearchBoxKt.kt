/*
 * Renders a single-line search field whose text lives in a MutableState owned by the caller.
 * Typing writes each new TextFieldValue back into that state, and the clear icon resets it. The
 * decoration box wraps the bare text field in a rounded, tinted row. That row holds a search icon,
 * a hint shown while the value is empty, and a close icon shown only when it is not. Pressing the
 * keyboard's search key only drops focus, so callers act on changes to the state.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

@Composable
fun SearchBox(
    state: MutableState<TextFieldValue>,
    hint: String,
) {
    // The focus manager is read in composable scope, because the onSearch lambda runs later,
    // outside composition.
    val focusManager = LocalFocusManager.current
    // Autocorrect is off, and the keyboard's action key is Search rather than a newline key.
    BasicTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyles.bodyLarge.copy(color = Colors.titleText),
        cursorBrush = SolidColor(Colors.checkedBackground),
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search),
        keyboardActions =
            KeyboardActions(
                onSearch = { focusManager.clearFocus() },
            ),
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier =
                    Modifier.background(
                        color = Colors.paletteN,
                        shape = RoundedCornerShape(12.dp), // rounded corners
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Row layout: 8 dp, the 20 dp search icon, 8 dp, the text box filling the
                // remaining width by weight, 8 dp, then optionally the close icon and a further 8
                // dp.
                Spacer(Modifier.width(8.dp))
                // Search icon on the far left
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "",
                    tint = Colors.captionText,
                    modifier = Modifier.size(20.dp),
                )

                Spacer(Modifier.width(8.dp))

                // Text field
                Box(
                    modifier = Modifier.height(40.dp).weight(1f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Equality compares the whole TextFieldValue, including selection and
                    // composition, not just the text.
                    if (state.value == TextFieldValue("")) {
                        Text(
                            text = hint,
                            color = Colors.captionText,
                            style = TextStyles.bodyLarge,
                        )
                    }
                    // Drawn after the hint, so the cursor and typed text sit on top of it in the
                    // same Box.
                    innerTextField()
                }

                Spacer(Modifier.width(8.dp))

                // "X" icon on the far right (optional)
                if (state.value != TextFieldValue("")) {
                    // Tapping replaces the whole value with an empty one, which also resets the
                    // selection. On the next recomposition the hint returns and this icon
                    // disappears.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "",
                        tint = Colors.captionText,
                        modifier =
                            Modifier
                                .clickable { state.value = TextFieldValue("") }
                                .size(20.dp),
                    )
                    // This trailing gap exists only alongside the icon; when the field is empty,
                    // the row ends at the previous spacer.
                    Spacer(Modifier.width(8.dp))
                }
            }
        },
    )
}
