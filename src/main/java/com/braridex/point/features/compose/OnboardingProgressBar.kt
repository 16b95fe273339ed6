/*
 * Shows onboarding progress as a rounded "progress/total" counter label, followed by progressBar
 * given the completed fraction.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun OnboardingProgressBar(
    progress : Int,
    total : Int,
    modifier : Modifier = Modifier) {

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier applies only to this label, before the background and padding; the
        // Row uses a fresh Modifier.
        Text(
            text = "$progress/$total",
            modifier = modifier
                .background(Colors.cardBackground, RoundedCornerShape(50))
                .padding(10.dp),
            style = TextStyles.bodyLarge
        )
        // Float division: 3 of 4 gives 0.75, and a total of zero yields NaN or Infinity instead of
        // throwing.
        progressBar(
            progress = progress.toFloat() / total.toFloat(),
            color = Colors.checkedBackground,
        )
    }
}
