package com.braridex.point.features.dashboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * Shown by a dashboard drill-down list when no home is in the card's state; subtitle says which.
 */
@Composable
fun DashboardListEmptyState(subtitle: String) {
    Text(
        text = subtitle,
        style = TextStyles.bodyMedium,
        color = Colors.textSecondary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp)
    )
}
