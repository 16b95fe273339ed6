/*
 * Lets the user choose a home and an integration entity, then creates a link between them through
 * the API. The chosen home, chosen entity, busy flag and error live in Compose mutable states held
 * on the screen object, so the UI recomposes whenever any of them changes. Each picker row passes
 * its clicks to an IntegrationAddLinkNavigationAction built with this screen and an index. The
 * connect button starts createLink in the composition's coroutine scope. A link failure is stored
 * in linkError, which the dialogs slot shows as an alert.
 */
package com.braridex.point.features.settings.integrations.addlink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHvacDeviceMode
import com.braridex.point.datamodels.integrations.UpdateIntegrationLink
import com.braridex.point.datamodels.integrations.UpdateIntegrationLinkBody
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.settings.integrations.IntegrationDialog
import com.braridex.point.features.settings.integrations.IntegrationLinkHomePickerRow
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.analytics.IntegrationAnalytics
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.MinutApiService

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The screen is a Destination on the given NavigationStack. The homes parameter defaults to the
 * shared Homes.instance, so home changes made here go into that shared state unless another Homes
 * is passed in.
 */
data class IntegrationAddLinkScreen(
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val integration: Integration,
    @JvmField val api: MinutApiService,
    val homes: Homes = Homes.instance,
) : Destination, IntegrationAnalytics {

    /**
     * Both selections start as null, and the connect button stays disabled until both have been
     * filled in.
     */
    @JvmField val selectedHome = mutableStateOf<IntegrationHome?>(null)
    @JvmField val selectedEntity = mutableStateOf<IntegrationEntity?>(null)
    /**
     * Set to true for the length of a createLink call, which disables the button and shows its
     * loading state.
     */
    val isLinking = mutableStateOf(false)
    val linkError = mutableStateOf<IntegrationDialog.FailedToLink?>(null)

    /**
     * Returns quietly if the home or the entity is missing. Otherwise it records the confirm
     * event, creates the link, sets a default mode for thermostat integrations and pops the
     * screen. Any failure in the tracking call or the link call is caught and put in linkError.
     */
    private suspend fun createLink(manager: AnalyticsManager) {
        // These early returns come before isLinking is set, so a call without full selections
        // leaves the busy flag as it was.
        val home = selectedHome.value?.homeId ?: return
        val entity = selectedEntity.value?.entityId ?: return
    
        isLinking.value = true
        try {

            // The analytics event is sent before the API call, so it is recorded even when the
            // link request then fails.
            trackIntegrationLinkHomeConfirmed(
                manager,
                integration.name,
                organizationId,
            )

            // The accountId is read from the selection again here and may be null, while homeId
            // and entityId were already checked to be non-null.
            api.createIntegrationLink(
                integrationId = integration.identifier,
                organizationId = organizationId,
                ownerType = "organization",
                body =
                    UpdateIntegrationLinkBody(
                        link =
                            UpdateIntegrationLink(
                                homeId = home,
                                entityId = entity,
                                accountId = selectedEntity.value?.accountId,
                            ),
                    ),
            )
    
            // Set a default home HVAC mode: Heat if the entity supports it, else Cool, else Off
            if (integration.isNestOrMockThermostat) {
                // If the entity gives no mode list, the list is treated as empty, so the default
                // falls through to OFF.
                val supportedModes = selectedEntity.value?.supportedModes ?: emptyList()
                // For example, supported modes [COOL, OFF] give COOL, [HEAT, COOL] give HEAT, and
                // an empty list gives OFF.
                val defaultForHome =
                    when {
                        supportedModes.contains(IntegrationHvacDeviceMode.HEAT) -> IntegrationHvacDeviceMode.HEAT
                        supportedModes.contains(IntegrationHvacDeviceMode.COOL) -> IntegrationHvacDeviceMode.COOL
                        else -> IntegrationHvacDeviceMode.OFF
                    }
                // This step has its own try block, so a failure to set the default mode does not
                // undo the link or show the link error.
                try {
                    val newData =
                        api.updateHome(
                            organizationId,
                            home,
                            UpdateHomeBody(
                                thermostatModeOnCheckin = defaultForHome,
                            ),
                        )
                    // The home returned by the server replaces the cached copy in the shared Homes
                    // state.
                    homes.updateHome(newData)
                } catch (e: Throwable) {
                    // Cancellation is rethrown and not logged, so it leaves this inner block. Any
                    // other error is only logged, and the flow goes on to pop the screen.
                    if (e is CancellationException) throw e
                    Timber.e("Failed to set default thermostat mode: $e")
                }
            }
    
            // The screen is popped only after the link call has succeeded.
            navigationStack.pop()
        } catch (e: Throwable) {
            // Setting this shows the alert via SimpleAlertDialog(linkError) in the Screen's
            // dialogs slot.
            linkError.value = IntegrationDialog.FailedToLink(e)
        }
        // This reset runs after both success and the outer catch, since the catch does not
        // rethrow. It lets the button work again after an error.
        isLinking.value = false
    }

    @Composable
    override fun Content() {
        // The app state is passed to createLink as its AnalyticsManager.
        val manager = LocalAppState.current
        // Coroutines launched from the button are tied to this composition's scope.
        val scope = rememberCoroutineScope()

        Screen(
            title = stringResource(com.braridex.point.R.string.integration_connect_to_home),
            analyticsScreenName = "Integration Add Home Link",
            backgroundColor = Color.White,
            onNavigationClick = { navigationStack.pop() },
            dialogs = { SimpleAlertDialog(linkError) },
        ) {
            Column(
                modifier = Modifier
                    .padding(vertical = 32.dp)
                    .safeDrawingPadding(),
                verticalArrangement = Arrangement.spacedBy(40.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(com.braridex.point.R.string.link_selector_title),
                    style = TextStyles.bodyLarge,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
                Card(colorValue = Colors.cardBackground) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The home row shows the selected home's name, or the placeholder text
                        // while none is chosen. Its click handler is built with index 1.
                        IntegrationLinkHomePickerRow(
                            iconUrl = "https://assets.homesense.example/integrations/homesense/homesense-icon.svg",
                            title = "Homesense",
                            homeName = selectedHome.value?.name ?: stringResource(com.braridex.point.R.string.link_selector_placeholder),
                            onClick = IntegrationAddLinkNavigationAction(this@IntegrationAddLinkScreen, 1),
                        )
                        Divider(startIndent = 16.dp)
                        // The entity row uses the integration's own icon and name, and its click
                        // handler is built with index 2.
                        IntegrationLinkHomePickerRow(
                            iconUrl = integration.icon,
                            title = integration.name,
                            homeName = selectedEntity.value?.name ?: stringResource(com.braridex.point.R.string.link_selector_placeholder),
                            onClick = IntegrationAddLinkNavigationAction(this@IntegrationAddLinkScreen, 2),
                        )
                    }
                }
                // The weighted spacer fills the leftover height, which pushes the connect button
                // to the bottom of the column.
                Spacer(Modifier.weight(1f))
                PrimaryButton(
                    title = stringResource(com.braridex.point.R.string.integration_connect_to_home),
                    enabled = selectedHome.value != null && selectedEntity.value != null && !isLinking.value,
                    loading = isLinking.value,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = { scope.launch { createLink(manager) } },
                )
            }
        }
    }
}
