/*
 * Renders a card with a title, a body text and an outlined send-feedback button. The button is
 * always enabled and never loading, and a tap on it goes straight to the caller's onClick. The
 * outer column pads the card by 16dp and separates the text block from the button by 16dp, while
 * the inner column keeps the title and body closer together at 8dp.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun FeedbackCard(title: String, body: String, onClick: () -> Unit) {
    Card {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    style = TextStyles.titleMedium,
                    textAlign = TextAlign.Start
                )
                // Only the body sets an explicit colour; the title keeps whatever colour its text
                // style and the surrounding content give it.
                Text(
                    text = body,
                    style = TextStyles.bodyMedium,
                    color = Colors.textPrimary,
                    textAlign = TextAlign.Start
                )
            }
            // The outlined button fills the card's width.
            OutlinedButton(
                title = stringResource(R.string.send_feedback),
                enabled = true,
                loading = false,
                onClick = onClick,
            )
        }
    }
}
