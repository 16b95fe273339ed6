/*
 * Wraps the Material TextField into a labeled, single-line input with word capitalization, a
 * transparent background and no indicator lines. The caller owns the text: value is shown as given
 * and every edit goes to onValueChange, so the field only changes once the caller passes the new
 * value back.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun RegularTextField(
    focusManager: FocusManager,
    label: String,
    value: String?,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    TextField(
        value = value ?: "",
        onValueChange = onValueChange,
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        enabled = enabled,
        readOnly = false,
        textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground),
        label = { Text(label, style = TextStyles.bodyMedium) },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(onDone = remember(focusManager) { { focusManager.clearFocus() } }),
        singleLine = true,
        // transparent background and indicator lines
        colors = TextFieldDefaults.textFieldColors(
            textColor = Colors.checkedBackground,
            backgroundColor = Color.Transparent,
            cursorColor = Colors.checkedBackground,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        ),
    )
}
