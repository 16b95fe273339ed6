/*
 * Renders a white promotional block: a full-width colored strip with an icon and title, then
 * padded body text and a button that opens a payment link through the current URI handler, passing
 * 2 to the action.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.managers.BackendEnvironmentConfigurationManager

@Composable
fun SunsetStarterBanner() {
    val uriHandler = LocalUriHandler.current
    // Zero spacing keeps the header strip flush against the body column below it.
    Column(
        modifier = Modifier.background(color = Color.White),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background comes before padding, so the color also fills the 16dp and 8dp padding;
        // swapping them would leave the padding uncolored.
        Row(Modifier
            .fillMaxWidth()
            .background(color = Colors.checkboxBorder)
            .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the title beside it.
            Image(painter = painterResource(id = R.drawable.diamond),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            // The "50%" literal fills the resource's format argument; the body text passes its own
            // copy, so changing one leaves the other as it was.
            Text(text = stringResource(id = R.string.lifetime_sunset_banner_title, "50%"),
                color = Color.White,
                style = TextStyles.titleMedium
            )
        }
        Column(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(id = R.string.lifetime_sunset_banner_body, "50%"), style = TextStyles.bodyLarge)
            PrimaryButton(title = stringResource(id = R.string.lifetime_sunset_banner_button_label)) {
                // The banner always opens the discounted change-plan page, unlike
                // SubscriptionCancelledCard, which opens the environment's billing page.
                OpenPaymentLinkAction(uriHandler, 2).invoke()
            }
        }
    }
}
