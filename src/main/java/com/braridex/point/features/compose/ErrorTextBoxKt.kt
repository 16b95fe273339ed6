/*
 * Shows an error message as start-aligned text inside a full-width box with an error-coloured
 * background and 8dp rounded corners.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ErrorTextBox(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Colors.errorBackground, shape = RoundedCornerShape(8.dp))
    ) {
        // The 16dp padding sits inside the background, so the colour extends 16dp past the text on
        // every side, and longer text wraps within the box's width.
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            color = Colors.errorText,
            textAlign = TextAlign.Start,
            style = TextStyles.error
        )
    }
}
