/*
 * Shows a warning header that states how many tokens are expiring, and under it a white panel with
 * the formatted expiration date and a button to generate new tokens. The button's click handler is
 * an ActionLambda built from the fullscreen dialog presenter, Homes.instance, the caller's
 * onAction and a coroutine scope owned by this composition. That handler is remembered, so it is
 * rebuilt only when one of those inputs changes.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.formatDate
import java.util.Date

@Composable
fun ExpiringTokensBanner(
    tokenCount: Int,
    expirationDate: Date,
    onAction: () -> Unit,
) {
    // The presenter comes from a composition local, so a different provided value recomposes this
    // banner and refreshes the click handler.
    val presenter = fullscreenDialogLocal.current

    val homes = Homes.instance
    // The scope is cancelled when this banner leaves the composition, so any work the handler
    // launches cannot outlive the UI.
    val coroutineScope = rememberCoroutineScope()
    // The title pairs the number with its plural form: a tokenCount of 3 gives "3 " followed by
    // the plural string chosen for a quantity of 3.
    WarningHeader(
        "$tokenCount ${pluralStringResource(R.plurals.expiring_tokens, tokenCount)}",
        backgroundColor = Colors.white,
        contentColor = Colors.warningText
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.white),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .padding(32.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // If formatDate returns null, the message is formatted with an empty string
                // instead of failing.
                Text(
                    stringResource(
                        R.string.expiring_token_message,
                        formatDate(expirationDate, "MMMM d yyyy") ?: ""
                    ),
                    color = Colors.titleText,
                    style = TextStyles.bodyLarge,
                    textAlign = TextAlign.Center
                )
                // The keys match the handler's inputs, so a stale presenter or callback is never
                // kept.
                val onClickListener = remember(presenter, homes, coroutineScope, onAction) {
                    ActionLambda(presenter, homes, onAction, coroutineScope)
                }
                PrimaryButton(stringResource(R.string.generate_new_tokens), onClick = onClickListener)
            }
        }
    }
}
