/*
 * Renders one row for entering a device name: a title label on the left and an editable text field
 * filling the rest of the width. The caller owns the text state. The field reads and writes the
 * given MutableState directly, so each edit reaches the caller as it is typed.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun NameField(
    name: MutableState<TextFieldValue>
) {
    // Read once per composition so that the Done keyboard action below can clear focus from the
    // field.
    val focusManager = LocalFocusManager.current
    // The padding comes after heightIn, so the 48dp minimum includes the 16dp top and bottom
    // padding, which leaves the content at least 16dp of height.
    Row(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically

    ) {
        Text(
            text = stringResource(id = R.string.lbl_name),
            style = TextStyles.titleMedium,
            color = Colors.titleText
        )

        // weight(1f) gives the field all the width left after the label and the 8dp gap. The text
        // is end-aligned, so the name sits at the row's trailing edge.
        BasicTextField(
            value = name.value,
            onValueChange = {
                name.value = it
            },
            modifier = Modifier.weight(1f),
            textStyle = TextStyles.bodyLarge.copy(color = Colors.checkedBackground, textAlign = TextAlign.End),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
            }),
            singleLine = true,
        )
    }
}
