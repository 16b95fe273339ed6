/*
 * A private composable lambda that lays out a room row, a divider and an editable name field. The
 * name field's text lives in remembered state, so typed edits persist while the lambda stays in
 * composition.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider

private val DeviceInstallSetNameScreenLambda: @Composable () -> Unit = @Composable {
    // Zero spacing lets the divider sit directly between the room row and the name field.
    Column(
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        DetailedRow(
            title = stringResource(id = R.string.add_tag_room),
            trailingText = "Living room",
            onTap = {},
        )

        Divider()

        // remember keeps one state holder across recompositions, and the initial text is used only
        // on first composition.
        val setNameState = remember {
            mutableStateOf(TextFieldValue("Living room Downstairs"))
        }

        // The state holder itself is passed rather than its current value, so NameField can both
        // read and replace the text held here.
        NameField(name = setNameState)
    }

}
