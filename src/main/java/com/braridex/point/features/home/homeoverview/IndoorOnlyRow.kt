/*
 * Shows one row with a fixed indoor-only icon followed by a localized message, centered vertically
 * with an 8dp gap between them. It takes no parameters and reads no state, so every call draws the
 * same content.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun IndoorOnlyRow() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the message.
        Icon(
            painter = painterResource(R.drawable.ic_indoor_only),
            contentDescription = null
        )
        // The text has no weight or fill modifier, so centering applies only within its own width
        // and matters when the message wraps.
        Text(
            text = stringResource(R.string.indoor_only_device_home_screen_message),
            style = TextStyles.bodyLarge,
            color = Colors.textPrimary,
            textAlign = TextAlign.Center
        )
    }
}
