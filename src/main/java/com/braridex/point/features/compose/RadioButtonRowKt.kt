/*
 * Draws one option of a radio list: a ring indicator and a title in a padded row that reports taps
 * through onClick. The row keeps no selection state of its own. The dot changes only when the
 * caller passes a new selected value, usually in response to onClick.
 */
package com.braridex.point.features.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// A selectable row with a radio button indicator followed by a title.
@Composable
fun RadioButtonRow(
    selected: Boolean,
    title: String,
    onClick: () -> Unit,
) {
    // The click modifier comes before padding, so the whole padded row responds to taps, not just
    // its content.
    Row(
        modifier =
            Modifier
                .withOptionalClick(onClick)
                .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Outer ring: a 20 dp box whose 2 dp circular border is drawn in both states, in the same
        // color as the selected dot.
        Box(
            modifier =
                Modifier
                    .size(20.dp)
                    .border(2.dp, Colors.checkedBackground, CircleShape)
                    .animateContentSize(
                        tween(
                            durationMillis = 100,
                        ),
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // The inner dot stays 10 dp in both states, and only its fill switches between the
            // checked color and transparent. Centered, it sits (20 − 10) / 2 = 5 dp in from the
            // ring's outer edge, leaving 3 dp of space inside the 2 dp border.
            Box(
                modifier =
                    Modifier
                        .size(10.dp)
                        .background(if (selected) Colors.checkedBackground else Color.Transparent, CircleShape)
                        .animateContentSize(
                            tween(
                                durationMillis = 100,
                            ),
                        ),
                contentAlignment = Alignment.Center,
            ) { }
        }

        // The title sits 16 dp to the right of the ring, set by the row's spacedBy arrangement.
        Text(
            text = title,
            color = Colors.titleText,
            style = TextStyles.bodyLarge,
        )
    }
}
