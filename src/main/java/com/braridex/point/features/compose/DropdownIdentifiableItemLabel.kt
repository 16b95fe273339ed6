/*
 * Draws the label row for one identifiable item in a dropdown. labelMapper turns the item into its
 * text, which takes the width left after the 16 dp gap. A check icon is added when the item
 * matches the current selection. Callers build one instance per item and call it inside the menu
 * item.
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

internal class DropdownIdentifiableItemLabel(private val labelMapper: (Identifiable) -> String,
                                            private val item: Identifiable, private val selected: Identifiable?) {

    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(labelMapper.invoke(item),
                modifier = Modifier.weight(1f),
                style = TextStyles.bodyLarge
            )
            // Items are matched by id, not by object identity, so a different object with an equal
            // id still shows the check.
            if (item.id == selected?.id) {
                Image(painter = painterResource(id = R.drawable.ic_checked), contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
