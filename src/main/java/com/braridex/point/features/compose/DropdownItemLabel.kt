/*
 * Draws a plain-text dropdown row and adds a check icon when its text equals the current
 * selection. The selection is read from shared MutableState, so when a click elsewhere changes it,
 * every row reading the state recomposes and the check moves.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

internal class DropdownItemLabel(private val text: String, private val selectedText: MutableState<String?>) {

    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(text,
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyLarge
            )
            // The comparison is by string content, so two entries with the same text both show the
            // check, and a null selection checks none.
            if (text == selectedText.value) {
                Image(painterResource(id = R.drawable.ic_checked),
                    null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
