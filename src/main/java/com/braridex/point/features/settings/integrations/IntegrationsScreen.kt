/*
 * Builds the pieces of the integrations settings list: header, subtitle and progress items for a
 * lazy list, a card for each configured integration, a row for each available one, and a type
 * filter menu. Cards and rows both draw their logos with IntegrationIcon at 40 dp and pass taps
 * back through onClick. The filter writes the chosen type into state the caller owns, so the
 * caller decides how the list is filtered.
 */
package com.braridex.point.features.settings.integrations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatus
import com.braridex.point.datamodels.integrations.IntegrationConnectionStatusType
import com.braridex.point.datamodels.integrations.IntegrationType
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.compose.TextStyles

// Header of the entire list of integrations.
internal val titleItemLambda = @Composable { _: LazyItemScope ->
    Text(
        text = stringResource(R.string.label_feature_integrations),
        modifier = Modifier.padding(horizontal = 16.dp),
        style = TextStyles.headlineSmall
    )
}

// Small subtitle that separates connected from available integrations.
internal val subtitleItemLambda = @Composable { _: LazyItemScope ->
    Text(
        text = stringResource(R.string.label_available_integrations),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        style = TextStyles.headlineSmall
    )
}

// Progress bar for the initial fetching of connected integrations.
internal val progressItemLambda = @Composable { _: LazyItemScope ->
    SmallProgressIndicator(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
    )
}

/**
 * A configured integration: icon and name, the linked homes out of all homes (not for integrations
 * with an external link), and a warning line when a connection or some homes are broken.
 */
@Composable
fun IntegrationCard(
    icon: String,
    name: String,
    hasExternalLink: Boolean,
    connectionStatus: List<IntegrationConnectionStatus>,
    linkedHomeCount: Int?,
    brokenHomeCount: Int?,
    homeCount: Int?,
    onClick: () -> Unit,
) {
    Card(onCardClick = onClick) {
        // spacedBy puts 8 dp only between children that are present, so the count and warning
        // lines add space only when they show.
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                IntegrationIcon(url = icon, size = 40.dp)
                Text(text = name, style = TextStyles.titleMedium)
            }
            // Counts show once both have loaded.
            if (!hasExternalLink && linkedHomeCount != null && homeCount != null) {
                // The format takes the linked count before the total; for example 2 and 5 mean two
                // of five homes are linked.
                Text(text = stringResource(R.string.integration_linked_homes_count, linkedHomeCount, homeCount), style = TextStyles.bodyMedium)
            }
            // The warning shows when any connection reports BROKEN or at least one home is broken,
            // even for integrations with an external link. A null brokenHomeCount counts as zero,
            // so a count that has not loaded never triggers it.
            if (connectionStatus.any { it.status == IntegrationConnectionStatusType.BROKEN } || (brokenHomeCount ?: 0) > 0) {
                Text(text = stringResource(R.string.integrations_broken_connection_default_prompt), style = TextStyles.bodyMedium, color = Colors.warning)
            }
        }
    }
}

/**
 * An integration that is not configured yet: icon and name; a tap opens its details.
 */
@Composable
fun IntegrationSection(icon: String, name: String, onClick: () -> Unit) {
    // withOptionalClick is applied before padding, so whatever it adds also covers the padded area
    // around the icon and name.
    Row(
        modifier = Modifier.fillMaxWidth().withOptionalClick(onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IntegrationIcon(url = icon, size = 40.dp)
        Text(text = name, style = TextStyles.bodyLarge)
    }
}

/**
 * The type filter under the search box: a menu of all integration types; null shows all of them.
 * onFiltersViewed runs each time the menu opens.
 */
@Composable
fun IntegrationFilters(typeFilter: MutableState<IntegrationType?>, onFiltersViewed: () -> Unit) {
    // Whether the menu is open is local to this composable and survives recomposition. The
    // selected type lives in typeFilter, which the caller owns.
    val expanded = remember { mutableStateOf(false) }
    Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The label shows the selected type's title, or the all label when typeFilter is null, and
        // it also works as the button that opens the menu.
        Text(
            text = typeFilter.value?.let { stringResource(it.titleRes()) } ?: stringResource(R.string.all),
            style = TextStyles.bodyLarge,
            color = Colors.accent,
            modifier = Modifier.withOptionalClick {
                expanded.value = true
                // This also runs when the user then dismisses the menu without picking a filter.
                onFiltersViewed()
            },
        )
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            // Picking any item sets the filter and closes the menu. Dismissing outside the menu
            // only closes it and leaves the filter unchanged.
            DropdownMenuItem(onClick = { typeFilter.value = null; expanded.value = false }) {
                Text(stringResource(R.string.all))
            }
            // There is one item for each enum constant, in declaration order, so a new
            // IntegrationType appears here once titleRes covers it.
            IntegrationType.values().forEach { type ->
                DropdownMenuItem(onClick = { typeFilter.value = type; expanded.value = false }) {
                    Text(stringResource(type.titleRes()))
                }
            }
        }
    }
}

/**
 * The when is an expression over the enum, so a new IntegrationType will not compile until it gets
 * a title string here. Both the filter label and the menu items rely on this mapping.
 */
private fun IntegrationType.titleRes(): Int = when (this) {
    IntegrationType.PMS -> R.string.integration_type_pms
    IntegrationType.OTA -> R.string.integration_type_ota
    IntegrationType.LOCK -> R.string.integration_type_lock
    IntegrationType.HVAC -> R.string.integration_type_hvac
    IntegrationType.GUEST_EXPERIENCE -> R.string.integration_type_guest_experience
    IntegrationType.AUTOMATION -> R.string.integration_type_automation
}
