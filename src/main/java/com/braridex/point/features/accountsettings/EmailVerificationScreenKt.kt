/*
 * Draws a tappable card saying the account email is not verified and inviting the user to start
 * verification. Taps anywhere on the card are forwarded to the caller's onClick, and the card
 * holds no state of its own. A header row pairs a small status icon on a circular background with
 * a title. A secondary-coloured caption below it explains what is needed.
 */
package com.braridex.point.features.accountsettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

@Composable
fun EmailVerificationCard(onClick: () -> Unit) {
    Card(onClick = onClick) {
        // The padding is 16dp horizontally and 12dp vertically. The header row and the caption sit
        // 4dp apart, aligned to the start edge.
        Column(
            modifier = Modifier.padding(16.dp, 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Size is applied before the background, so the circle fills exactly the 16dp box.
                // The white tint recolours only the painter, not the circular background.
                Image(
                    painter = painterResource(R.drawable.view_status_expert),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                        .background(Colors.iconBackground, CircleShape),
                    colorFilter = ColorFilter.tint(Color.White),
                )

                Text("Email is not verified", color = Colors.textPrimary, style = TextStyles.title)
            }

            // The two literals join into one caption, and the leading space keeps the sentences
            // apart.
            Text(
                "You need to verify the email address used for your account." +
                    " Tap here to get started.",
                color = Colors.textSecondary,
                style = TextStyles.caption,
            )
        }
    }
}
