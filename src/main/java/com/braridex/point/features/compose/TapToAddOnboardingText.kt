/*
 * Lays out a one-line hint that swaps the "+" in its text for an add icon, with the trimmed text
 * before and after it on either side.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R

@Composable
fun TapToAddOnboardingText(text: String) {
    // The text around the "+" is shown before and after the add icon
    val textSegments = text.split("+")
    return Row(modifier = Modifier,
verticalAlignment = Alignment.CenterVertically,
horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // split always returns at least one piece: "Tap + to add" gives "Tap" and "to add", text
        // without "+" shows the whole text on both sides, and with several "+" the middle pieces
        // are dropped.
        textSegments.firstOrNull()?.let {
            Text(text = it.trim(),
                color = Colors.titleText,
                style = TextStyles.bodyLarge
            )
        }
        Image(painter = painterResource(id = R.drawable.ic_add_circle), contentDescription = "", modifier = Modifier.size(24.dp))
        textSegments.lastOrNull()?.let {
            Text(text = it.trim(),
                color = Colors.titleText,
                style = TextStyles.bodyLarge
            )
        }
    }
}
