/*
 * Draws an 18dp rounded checkbox whose state lives in a MutableState owned by the caller. A click
 * flips that state, and because isChecked.value is read during composition, the box redraws with
 * the new fill, border and check icon. The separate checked flag does not set the state; it only
 * turns on an extra 2dp outline.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun Checkbox(isChecked: MutableState<Boolean>, checked: Boolean = false) {
    // The padding is applied before withOptionalClick, so the toggle covers the inner box area and
    // not the 16dp margin around it.
    Box(modifier = Modifier
        .padding(16.dp)
        .withOptionalClick {
            isChecked.value = !isChecked.value
        },
        contentAlignment = Alignment.Center
    ) {
        // Borders draw in order, so the 1dp border, shown only while unchecked, is painted over
        // the 2dp one. Once checked, the fill and the icon take the place of that outline.
        Box(
            modifier = Modifier
                .size(18.dp)
                .background(
                    if (isChecked.value) Colors.checkedBackground else Color.Transparent,
                    shape = RoundedCornerShape(3.dp)
                )
                .border(
                    width = 2.dp,
                    color = if (checked)
                        Colors.checkboxBorder else
                        Color.Transparent,
                    shape = RoundedCornerShape(3.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (isChecked.value) Color.Transparent else Colors.textPrimary,
                    shape = RoundedCornerShape(3.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The 12dp check icon appears only in the checked state.
            if (isChecked.value) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp))
            }
        }
    }
}
