/*
 * Draws a warning message as start-aligned text on a rounded, palette-coloured panel that fills
 * all the space its parent allows.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun WarningTextBox(
    text: String
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.paletteUpperA, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding sits inside the Box, so the 16dp inset keeps the text clear of the 8dp rounded
        // corners while the background still fills the whole area.
        Text(
            text = text,
            modifier = Modifier.padding(16.dp),
            color = Colors.paletteUpperB,
            textAlign = TextAlign.Start,
            style = TextStyles.titleMedium,
        )
    }
}
