/*
 * Draws the label row for a dropdown's free-text entry. The text fills the width left after a 16
 * dp gap, and a 16 dp check icon appears beside it when nothing is selected. Callers build an
 * instance with its inputs and then call it like a composable function.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.utils.Identifiable

internal class DropdownCustomItemLabel(private val text: String?, private val selected: Identifiable?) {

    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // A null text is drawn as an empty string, so the row and its check mark still render.
            Text(text ?: "",
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyLarge
            )
            // The custom entry is checked while no item is selected.
            if (selected == null) {
                Image(painter = painterResource(id = R.drawable.ic_checked),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
