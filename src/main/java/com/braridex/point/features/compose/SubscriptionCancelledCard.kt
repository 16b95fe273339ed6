/*
 * Shows a centered card whose prompt depends on isCancelled, and only for a cancelled subscription
 * adds a resume button that passes the current URI handler and 0 to a payment-link action.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.managers.BackendEnvironmentConfigurationManager

@Composable
fun SubscriptionCancelledCard(isCancelled: Boolean, envConfigManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager) {
    // Read here during composition because composition locals cannot be read inside the button's
    // click lambda.
    val uriHandler = LocalUriHandler.current
    // The two padding calls add up: 16dp on each side plus another 24dp on top, so 40dp above the
    // card.
    Card(colorValue = Colors.cardBackground, modifier = Modifier
        .padding(16.dp)
        .padding(top = 24.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(id = R.string.subscription_cancelled_title),
                    style = TextStyles.headlineLarge
                )
                // True picks the cancelled prompt and false the not-active prompt, so exactly one
                // prompt always follows the title.
                if (isCancelled) Text(text = stringResource(id =R.string.subscription_cancelled_prompt),
                    style = TextStyles.bodyLarge
                ) else Text(text = stringResource(id =R.string.subscription_not_active_prompt),
                    style = TextStyles.bodyLarge
                )
            }
            // The resume button appears only for a cancelled subscription. It opens the billing
            // page of the selected backend environment.
            if (isCancelled) PrimaryButton(title = stringResource(id = R.string.subscription_resume_button)) {
                OpenPaymentLinkAction(uriHandler, 0).invoke()
            }
        }
    }
}
