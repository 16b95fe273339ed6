package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatusType
import com.braridex.point.features.settings.integrations.IntegrationIcon
import com.braridex.point.managers.BackendEnvironmentConfigurationManager

/**
 * Reusable composable function for presenting homes to create progress data.
 * Shows total existing homes and unactivated homes progression.
 *
 * @param showSection Whether to show the progress section
 * @param homeCounters Home counters data containing totalExistingHomes and totalUnactivatedTokens
 */
@Composable
fun HomeCreationProgressSection(showSection: Boolean, homeCounters: HomeCounters) {
    // Nothing is drawn unless the section is enabled and the home count is below the total, so
    // callers need no guard of their own.
    if (!showSection || !homeCounters.isHomeCountBelowTotal) return

    val totalExisting = homeCounters.totalExistingHomes
    val totalUnactivated = homeCounters.totalUnactivatedTokens

    Column(
        modifier = Modifier.padding(top = 16.dp).padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The two counters share one line. The weighted Spacer pushes the unactivated count to the
        // far end.
        Row(horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = totalExisting.toString() + " " +
                        pluralStringResource(R.plurals.num_existing_homes,
                            totalExisting ?: 1
                        ),
                style = TextStyles.counterText.copy(color = Colors.primaryText)
            )

            Spacer(modifier = Modifier.weight(1f))

            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = Colors.primaryText, fontWeight = FontWeight.Bold)) {
                        // Only the number is bold. The plural word after it keeps the plain
                        // counter style.
                        append(totalUnactivated.toString())
                    }
                    append(" ")
                    append(pluralStringResource(R.plurals.num_unactivated_tokens, totalUnactivated ?: 1))
                },
                style = TextStyles.counterText.copy(color = Colors.primaryText)
            )
        }

        // A missing unactivated count counts as none; with no homes at all the bar stays empty
        val progress = if (totalExisting == null) {
            0f
        } else {
            // Progress is existing homes over existing plus unactivated. For example, 3 existing
            // and 7 unactivated give 3 / 10 = 0.3.
            val total = (totalUnactivated?.toInt() ?: 0) + (totalExisting.toInt())
            if (total == 0) 0f else totalExisting.toFloat() / total.toFloat()
        }

        // The bar animates between values, so changes in the counters are shown as motion rather
        // than a jump.
        progressBar(
            progress = progress,
            color = Colors.progressFill,
            height = 8.dp,
            rounded = true
        )
    }
}

/**
 * Reusable composable function for presenting a todos section.
 * Shows home creation progress and the Airbnb integration update with standardized card styling.
 * Each section (Homes Progress, Airbnb Integration) is rendered as a card with consistent styling.
 *
 * @param showSection Whether to show the section
 * @param homeCounters Home counters data containing totalExistingHomes and totalUnactivatedTokens
 * @param availableIntegrations List of integrations searched for the Airbnb integration
 * @param onCreateHome Callback invoked when the create home button is clicked
 * @param backendEnvironmentConfigurationManager Manager providing the base URL of the integrations page
 */
@Composable
fun ToDosSection(
    showSection: Boolean,
    homeCounters: HomeCounters,
    availableIntegrations: List<com.braridex.point.datamodels.integrations.Integration>?,
    onCreateHome: () -> Unit,
    backendEnvironmentConfigurationManager: com.braridex.point.managers.BackendEnvironmentConfigurationManager = com.braridex.point.managers.BackendEnvironmentConfigurationManager
) {
    // The handler is read here because composition locals cannot be read inside the non-composable
    // onClick lambda below.
    val uriHandler = LocalUriHandler.current

    // Filter to Airbnb integration
    // Check if it has an update available connection status
    val airbnbIntegration = availableIntegrations?.firstOrNull {
        it.identifier == "airbnb"
    }

    // An update counts only when installed is exactly true, so a null installed flag is treated as
    // not installed. The comparison "== true" turns a null status list into false.
    val hasAirbnbUpdateAvailable = airbnbIntegration?.let {
        if (it.configured == true) {
            it.connectionStatus?.any {
                it.status ==
                        com.braridex.point.datamodels.integrations.IntegrationConnectionStatusType.UPDATE_AVAILABLE
            } == true
        } else false
    } ?: false


    // The whole section, title included, is skipped when neither card would appear, so the to-dos
    // title never shows alone.
    if (!showSection || (!homeCounters.isHomeCountBelowTotal
            && !hasAirbnbUpdateAvailable
                )) return

    Column(
        modifier = Modifier.padding(top = 16.dp), // standard 16dp padding on top
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Title TO-DOS
        Text(
            stringResource(R.string.to_dos),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyles.sectionTitle
        )

        // Todo list items with standardized card styling

        // Homes Progress Section (only shown while the home count is below the total)
        if (homeCounters.isHomeCountBelowTotal) {
            Card (
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ic_home_placeholder),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            text = stringResource(R.string.homes),
                            style = TextStyles.cardTitle
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        PrimaryWrapButton(
                            title = stringResource(R.string.create_home),
                            modifier = Modifier.wrapContentWidth(),
                            onClick = onCreateHome
                        )
                    }

                    // Progress section with title
                    val totalExisting = homeCounters.totalExistingHomes
                    val totalUnactivated = homeCounters.totalUnactivatedTokens
                    // A missing unactivated count counts as none; no homes at all leave it empty
                    val progress = if (totalExisting == null) {
                        0f
                    } else {
                        // This is the same ratio as in HomeCreationProgressSection: existing over
                        // existing plus unactivated. For example, 5 existing and 15 unactivated
                        // give 0.25.
                        val total = (totalExisting.toInt()) + (totalUnactivated?.toInt() ?: 0)
                        if (total == 0) 0f else totalExisting.toFloat() / total.toFloat()
                    }

                    progressBar(
                        progress = progress,
                        color = Colors.progressFill,
                        height = 8.dp,
                        rounded = true
                    )
                    // Progress text with home counting (counters on one line)
                    Row(horizontalArrangement = Arrangement.SpaceBetween) {
                        // Total Existing Homes Counter
                        Text(
                            text = totalExisting.toString() + " " +
                                    pluralStringResource(R.plurals.num_existing_homes,
                                        totalExisting ?: 1
                                    ),
                            style = TextStyles.counterText.copy(color = Colors.primaryText)
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // Available Tokens/Unactivated counter
                        Text(
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = Colors.primaryText, fontWeight = FontWeight.Bold)) {
                                    append(totalUnactivated.toString())
                                }
                                append(" ")
                                append(pluralStringResource(R.plurals.num_unactivated_tokens, totalUnactivated ?: 1))
                            },
                            style = TextStyles.counterText.copy(color = Colors.primaryText)
                        )
                    }
                }
            }
        }

        // Airbnb Integration Section (only shown if an update is available)
        if (hasAirbnbUpdateAvailable) {
            Card(
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Header
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The empty key is only a fallback for a null icon.
                        IntegrationIcon(
                            url = airbnbIntegration?.icon ?: "",
                            size = 24.dp
                        )

                        // The weighted title takes the remaining width, so the button stays at its
                        // natural width at the row's end.
                        Text(
                            text = stringResource(R.string.disable),
                            style = TextStyles.cardTitle,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.weight(1f)
                        )

                        PrimaryWrapButton(
                            title = stringResource(R.string.disable_url),
                            modifier = Modifier.wrapContentWidth(),
                            onClick = {
                                val integrationsUrl = backendEnvironmentConfigurationManager.environment
                                .webAppUrl + "/integrations"
                                uriHandler.openUri(integrationsUrl)
                            }
                        )
                    }

                    Text(
                        text = stringResource(R.string.link_to_disable),
                        style = TextStyles.cardDescription
                    )
                }
            }
        }
    }
}
