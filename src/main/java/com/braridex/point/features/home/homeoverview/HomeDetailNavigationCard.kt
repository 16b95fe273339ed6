/*
 * Renders a clickable card: a header row of a 24dp icon, the title and an optional red dot,
 * followed by caller-supplied content in a padded column with 8dp gaps.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Card

/**
 * A card of the home overview that opens another screen (guests, incidents): icon, title, a dot
 * when [highlighted] (something new to see), and [content] under the title.
 */
@Composable
fun HomeDetailNavigationCard(
    painter: Painter,
    title: String,
    highlighted: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // padding comes before clickable, so the 16dp side margins lie outside the tap area and the
    // ripple.
    Card(
        modifier = Modifier.padding(horizontal = 16.dp).clickable(onClick = onClick)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Image(painter = painter, contentDescription = null, modifier = Modifier.size(24.dp))
                Text(text = title)
                if (highlighted) {
                    // An 8dp Spacer with a circular red background draws the dot; with highlighted
                    // false nothing is placed, so the row ends at the title.
                    Spacer(modifier = Modifier.size(8.dp).background(Color.Red, CircleShape))
                }
            }
            // content sits below the header row, 8dp apart, inside the same 16dp by 12dp padding.
            content()
        }
    }
}
