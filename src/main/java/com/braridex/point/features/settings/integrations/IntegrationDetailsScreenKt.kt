/*
 * Compose UI for the integration settings screens: an add prompt, an upgrade card, a details card,
 * an empty state, a status summary, a home-link header and a no-homes notice. Callers pass the
 * data in as parameters, and the functions here hold no state of their own. Counts arrive as
 * nullable values; IntegrationsCountRow shows a null count as a dash, and the other functions
 * treat a null count as zero when they choose what to show. IntegrationStatusSection and
 * IntegrationLinkStatusHeader each pick at most one IntegrationsActionPrompt, in a fixed order of
 * priority with a broken connection first. Links open either through an ACTION_VIEW intent on the
 * current Context or through the LocalUriHandler.
 */
package com.braridex.point.features.settings.integrations

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatus
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatusType
import com.braridex.point.features.compose.BorderedBadge
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.planIcon
import com.braridex.point.features.compose.TapToAddOnboardingText
import com.braridex.point.features.compose.TextStyles

/**
 * A full-screen prompt with the integration icon and a title over onboarding text, centred
 * vertically, that runs onTap when the text block is tapped.
 */
@Composable
fun IntegrationAddPrompt(
    iconUrl: String,
    onTap: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one at the end have equal weight, so they split the leftover height
        // and centre the content; that only works because the column fills the maximum size.
        Spacer(Modifier.weight(1f))
        IntegrationIcon(
            size = 100.dp,
            url = iconUrl,
        )
        // Only this inner column takes the click, so taps on the icon or on blank space do
        // nothing.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .clickable(onClick = onTap)
        ) {
            Text(
                text = stringResource(R.string.integration_add_prompt_title),
                style = TextStyles.headlineLarge,
            )
            TapToAddOnboardingText(stringResource(R.string.integration_add_prompt_message))
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * A card with the integration's icon, name and description, and a button that records the tap and
 * then opens url; the plan icon appears only when showPlanUpgradeIcon is true.
 */
@Composable
fun IntegrationCardWithPlanUpgrade(
    integration: Integration,
    url: String?,
    showPlanUpgradeIcon: Boolean,
    trackIntegrationConfigureTapped: () -> Unit,
) {
    val context = LocalContext.current
    // The weighted spacer below pushes the button to the bottom only when the caller gives this
    // column a bounded height; otherwise the button sits 32dp under the description.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IntegrationIcon(
                size = 56.dp,
                url = integration.icon,
            )
            Text(
                text = integration.name,
                style = TextStyles.headlineSmall,
            )
            if (showPlanUpgradeIcon) {
                planIcon()
            }
        }
        Text(
            text = integration.description,
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.weight(1f))
        // The button is always shown; when url is null, a tap still runs the tracking callback but
        // opens nothing.
        PrimaryButton(
            title = stringResource(R.string.filter_paywall_cta_text),
            onClick = remember(trackIntegrationConfigureTapped, context, url) {
                // Tracks the tap, then opens the link
                {
                    trackIntegrationConfigureTapped()
                    url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            },
        )
    }
}

/**
 * Like the upgrade card, but it shows an active badge for a configured integration and the setup
 * instructions, and shows its button only when a setup link exists.
 */
@Composable
fun IntegrationDetails(
    integration: Integration,
    trackIntegrationConfigureTapped: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IntegrationIcon(
                size = 56.dp,
                url = integration.icon,
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = integration.name,
                    style = TextStyles.headlineSmall,
                )
                // The badge appears only when configured is true; with no badge, the name stands
                // alone in the inner column.
                if (integration.configured) {
                    BorderedBadge(
                        title = stringResource(R.string.webhook_status_active),
                        background = Colors.paletteY,
                        textColor = Colors.paletteX,
                    )
                }
            }
        }
        // The link is read once into a local so that the null check below smart-casts it to
        // non-null, both for the button and for Uri.parse inside the lambda.
        val setupLink = integration.setupLink
        // Null instructions give empty text, so the text element still takes its place in the 32dp
        // spacing.
        Text(
            text = integration.setupInstructions ?: "",
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.weight(1f))
        if (setupLink != null) {
            PrimaryButton(
                title = stringResource(R.string.integration_webhook_add_cta, integration.name),
                onClick = remember(trackIntegrationConfigureTapped, context, setupLink) {
                    // Tracks the tap, then opens the setup link
                    {
                        trackIntegrationConfigureTapped()
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setupLink)))
                    }
                },
            )
        }
    }
}

/**
 * This uses the same centred layout as the add prompt, but with a fixed illustration, no icon URL
 * and no click handling.
 */
@Composable
fun EmptyIntegrationsState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))
        // A null content description marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(id = R.drawable.tag_add_illustration),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.integration_empty_state_title),
                style = TextStyles.headlineLarge,
            )
            Text(
                text = stringResource(R.string.integration_empty_state_message),
                style = TextStyles.bodyLarge,
            )
        }
        Spacer(Modifier.weight(1f))
    }
}

/**
 * A status block with the icon and the four counts, then at most one prompt: a broken connection
 * first, then at least one active webhook, then the plan upgrade text.
 */
@Composable
fun IntegrationStatusSection(
    integration: Integration,
    eventsThisWeek: Int?,
    activeWebhooksCount: Int?,
    pausedWebhooksCount: Int?,
    brokenWebhooksCount: Int?,
    brokenWebhooksList: List<IntegrationConnectionStatus>,
    shouldDisplayPlanUpgradeText: Boolean,
    brokenConnectionUrl: String?,
) {
    // The broken-connection link is opened through the URI handler here, not through an intent as
    // in the cards above.
    val uriHandler = LocalUriHandler.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IntegrationIcon(
                    size = 40.dp,
                    url = integration.icon,
                )
                Column {
                    // The counts are passed by position in the order events, active, paused,
                    // broken, which must match IntegrationsCountRow's parameters.
                    IntegrationsCountRow(
                        eventsThisWeek,
                        activeWebhooksCount,
                        pausedWebhooksCount,
                        brokenWebhooksCount,
                        TextStyles.titleMedium,
                    )
                }
            }
            // Case where the connection has an issue
            if (brokenWebhooksList.isNotEmpty() &&
                brokenWebhooksList.firstOrNull { it.status == IntegrationConnectionStatusType.BROKEN } != null
            ) {
                Divider()
                // The first entry with BROKEN status supplies the email. For example, with
                // [ACTIVE, BROKEN(a), BROKEN(b)], a's email is shown and b is ignored.
                val connection = brokenWebhooksList.firstOrNull { it.status == IntegrationConnectionStatusType.BROKEN }
                val email = connection?.accountEmail

                // When that connection has no account email, the generic broken-connection prompt
                // is shown instead of the one with the email.
                val prompt = if (email != null) {
                    stringResource(R.string.integrations_broken_connection_prompt, email)
                } else {
                    stringResource(R.string.integrations_broken_connection_default_prompt)
                }
                IntegrationsActionPrompt(
                    prompt = prompt,
                    actionText = stringResource(R.string.integrations_broken_connection_action),
                    action = remember(uriHandler, brokenConnectionUrl) {
                        {
                            brokenConnectionUrl?.let { uriHandler.openUri(it) }
                        }
                    },
                )
            } else if ((activeWebhooksCount ?: 0) >= 1) {
                // This branch runs only when no connection is broken. A null active count counts
                // as 0, so null or 0 falls through to the plan-upgrade check, and 1 or more shows
                // the active prompt even when shouldDisplayPlanUpgradeText is true.
                Divider()
                IntegrationsActionPrompt(
                    prompt = stringResource(R.string.integrations_active_points_prompt),
                )
            } else if (shouldDisplayPlanUpgradeText) {
                // The plan-upgrade prompt appears only when no connection is broken and no webhook
                // is active; if all three conditions fail, no divider or prompt is drawn.
                Divider()
                IntegrationsActionPrompt(
                    prompt = stringResource(R.string.integration_generic_plan_upgrade_prompt, integration.name),
                )
            }
        }
        // This divider sits outside the padded white block, so it runs the full width under the
        // section.
        Divider(
            modifier = Modifier,
            color = Colors.selectedBorder,
            thickness = 1.dp,
        )
    }
}

/**
 * The counts of a status summary side by side, each under its label; a count not loaded yet shows
 * as a dash.
 */
@Composable
fun IntegrationsCountRow(
    eventsThisWeek: Int?,
    activeCount: Int?,
    pausedCount: Int?,
    brokenCount: Int?,
    style: TextStyle,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // The order of this list sets the left-to-right order of the columns; each pair holds a
        // label resource and its count.
        listOf(
            R.string.integrations_count_events to eventsThisWeek,
            R.string.integrations_count_active to activeCount,
            R.string.integrations_count_paused to pausedCount,
            R.string.integrations_count_broken to brokenCount,
        ).forEach { (label, count) ->
            Column {
                // Null shows "-" while 0 shows "0", so a count that has not loaded can be told
                // apart from a real zero.
                Text(text = count?.toString() ?: "-", style = style)
                Text(text = stringResource(label), style = TextStyles.bodyMedium, color = Colors.captionText)
            }
        }
    }
}

/**
 * A prompt under a status summary, with an optional action link after it.
 */
@Composable
fun IntegrationsActionPrompt(
    prompt: String,
    actionText: String? = null,
    action: (() -> Unit)? = null,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = prompt, style = TextStyles.bodyMedium)
        // Action text with no action is drawn but is not clickable; an action with no text is
        // never shown.
        if (actionText != null) {
            Text(
                text = actionText,
                style = TextStyles.bodyLargeAccent,
                modifier = if (action != null) Modifier.clickable(onClick = action) else Modifier,
            )
        }
    }
}

/**
 * The head of a configured integration's home list: its icon with the linked homes out of all
 * homes, then a prompt when the account connection is broken (the action opens the web app's
 * integrations page) or when homes or linked entities need attention.
 */
@Composable
fun IntegrationLinkStatusHeader(
    integration: Integration,
    linkedHomesCount: Int?,
    brokenHomesCount: Int?,
    unknownHomesCount: Int?,
    totalHomesCount: Int?,
    connectionStatus: List<IntegrationConnectionStatus>,
    hasEntityIssues: Boolean,
    webAppUrl: String,
) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            IntegrationIcon(url = integration.icon, size = 40.dp)
            // Broken and unknown homes still count as linked, with nulls as 0. For example, linked
            // 3, broken 1, unknown null and total 10 give the arguments 4 and 10.
            val linked = (linkedHomesCount ?: 0) + (brokenHomesCount ?: 0) + (unknownHomesCount ?: 0)
            Text(
                text = stringResource(R.string.integration_linked_homes_count, linked, totalHomesCount ?: 0),
                style = TextStyles.titleMedium,
            )
        }
        // Only the first BROKEN connection is used, and its email picks the prompt wording just as
        // in IntegrationStatusSection.
        val brokenConnection = connectionStatus.firstOrNull { it.status == IntegrationConnectionStatusType.BROKEN }
        if (brokenConnection != null) {
            Divider()
            val email = brokenConnection.accountEmail
            IntegrationsActionPrompt(
                prompt = if (email != null) {
                    stringResource(R.string.integrations_broken_connection_prompt, email)
                } else {
                    stringResource(R.string.integrations_broken_connection_default_prompt)
                },
                actionText = stringResource(R.string.integrations_broken_connection_action),
                action = { uriHandler.openUri("$webAppUrl/integrations") },
            )
        } else if ((brokenHomesCount ?: 0) > 0 || hasEntityIssues) {
            // This branch runs only when no connection is broken. It shows the attention prompt
            // when the broken-home count, with null as 0, is above zero or when hasEntityIssues is
            // true.
            Divider()
            IntegrationsActionPrompt(prompt = stringResource(R.string.integration_homes_need_attention_prompt))
        }
    }
}

/**
 * Shown instead of the add prompt when the organization has no homes to link.
 */
@Composable
fun NoHomesEmptyState() {
    // Unlike the other empty states, this one is not centred vertically; it sits 96dp below the
    // top of the space it is given.
    Text(
        text = stringResource(R.string.integration_no_homes),
        style = TextStyles.bodyLarge,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 96.dp, start = 16.dp, end = 16.dp),
    )
}
