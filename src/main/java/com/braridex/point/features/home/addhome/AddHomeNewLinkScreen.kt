/*
 * Walks a new home through linking it to each connected integration, with one screen per
 * integration. Each screen handles the first integration in connectedIntegrations. The user picks
 * an entity through a pushed picker, which writes into selectedEntity, and then either creates the
 * link through the API or skips it. Linking and skipping both end in onContinue. It pushes a new
 * screen for the rest of the list or, when none remain, passes the home id to closeCallback. Link
 * progress and link errors live in Compose state fields that the buttons and the alert dialog
 * read.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.IntegrationHvacDeviceMode
import com.braridex.point.datamodels.integrations.IntegrationType
import com.braridex.point.datamodels.integrations.UpdateIntegrationLink
import com.braridex.point.datamodels.integrations.UpdateIntegrationLinkBody
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.settings.integrations.addlink.IntegrationAddLinkEntitySelectionDialog
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.OutlinedButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.settings.integrations.IntegrationDialog
import com.braridex.point.features.settings.integrations.IntegrationIcon
import com.braridex.point.features.settings.integrations.IntegrationLinkHomePickerRow
import com.braridex.point.managers.Router
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.analytics.IntegrationAnalytics
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State is kept in instance fields rather than remembered, so the picked entity lasts as long as
 * this instance stays on the navigation stack. As a data class, its equality and copy use only the
 * constructor values, not these state fields.
 */
data class AddHomeNewLinkScreen(
    val api: MinutApiService = ApiManager.instance.minutApiService,
    val homes: Homes = Homes.instance,
    val navigationStack: NavigationStack,
    val organizationId: String,
    val connectedIntegrations: List<Integration>,
    val integrationHome: IntegrationHome,
    val closeCallback: (homeId: String?) -> Unit,
) : Destination, IntegrationAnalytics {

    /**
     * first() throws NoSuchElementException on an empty list, so callers must pass at least one
     * integration. onContinue keeps this true because it only pushes a new screen when the
     * remainder is non-empty.
     */
    val currentIntegration: Integration
        get() = connectedIntegrations.first()

    /**
     * Stays null until the user picks an entity in the picker, and the Link button stays disabled
     * while it is null.
     */
    val selectedEntity: MutableState<IntegrationEntity?> = mutableStateOf(null)

    /**
     * Set to true only after createLink passes its early returns. It disables both buttons and
     * shows the Link button's loading state.
     */
    val isLinking: MutableState<Boolean> = mutableStateOf(false)
    /**
     * A non-null value is shown by simpleAlertDialog in Content.
     */
    val linkError: MutableState<IntegrationDialog?> = mutableStateOf(null)

    /**
     * Creates the link for the selected entity and, for thermostat integrations, also sets a
     * default check-in mode on the home. It returns with no state change when no entity is chosen
     * or the entity has no entityId. If the link call fails, the error goes into linkError and
     * onSuccess is not called. isLinking is reset in both cases.
     */
    private suspend fun createLink(analytics: AnalyticsManager, onSuccess: () -> Unit) {
        val entity = selectedEntity.value ?: return
        val id = entity.entityId ?: return
        isLinking.value = true
        try {
            trackIntegrationLinkHomeConfirmed(analytics, currentIntegration.name, organizationId)
            api.createIntegrationLink(
                integrationId = currentIntegration.identifier,
                organizationId = organizationId,
                ownerType = "organization",
                body = UpdateIntegrationLinkBody(
                    link = UpdateIntegrationLink(
                        homeId = integrationHome.homeId,
                        entityId = id,
                        accountId = selectedEntity.value?.accountId,
                    )
                )
            )

            // Takes HEAT if supported, otherwise COOL, otherwise OFF. For example, supportedModes
            // [COOL, OFF] gives COOL, and a null or empty list gives OFF.
            if (currentIntegration.isNestOrMockThermostat) {
                val modes = selectedEntity.value?.supportedModes ?: listOf()
                val mode = if (modes.contains(IntegrationHvacDeviceMode.HEAT)) {
                    IntegrationHvacDeviceMode.HEAT
                } else if (modes.contains(IntegrationHvacDeviceMode.COOL)) {
                    IntegrationHvacDeviceMode.COOL
                } else
                    IntegrationHvacDeviceMode.OFF

                // Errors here are only logged, so a failed mode update still counts as a
                // successful link and onSuccess still runs.
                try {
                    val result = api.updateHome(
                        organizationId = organizationId,
                        homeId = integrationHome.homeId,
                        body = UpdateHomeBody(thermostatModeOnCheckin = mode)
                    )
                    // Hands the home returned by the server to the shared Homes instance.
                    homes.updateHome(result)
                } catch (e: Throwable) {
                    Timber.e("Failed to set default thermostat mode: $e")
                }
            }
            onSuccess()
        } catch (e: Throwable) {
            linkError.value = IntegrationDialog.FailedToLink(e)
        }
        isLinking.value = false
    }

    @Composable
    override fun Content() {
        // This scope is tied to the composition, so a link request launched from it is cancelled
        // if the screen leaves composition.
        val scope = rememberCoroutineScope()
        // The app state from LocalAppState is what gets passed wherever an AnalyticsManager is
        // expected.
        val analytics = LocalAppState.current

        // Records the link-initiated event each time the screen appears.
        OnAppear { trackIntegrationLinkHomeInitiated(analytics, currentIntegration.name, organizationId) }

        Screen(
            title = stringResource(R.string.title_link),
            analyticsScreenName = "Integration Add Home Link",
            backgroundColor = Color.White,
            header = { Text(stringResource(R.string.message_select_entities_to_link)) },
            onNavigationClick = { navigationStack.pop() },
            dialogs = { simpleAlertDialog(dialogState = linkError) },
        ) {
            val integration = currentIntegration
            Column(
                modifier = Modifier.padding(vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(40.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IntegrationIcon(url = integration.icon, size = 48.dp)
                    Text(integration.name, maxLines = 1, style = TextStyles.headlineLarge)
                }

                // Has no else branch, so adding an IntegrationType value means adding a case here
                // before this when expression compiles.
                val text = when (integration.type) {
                    IntegrationType.PMS -> R.string.integration_type_pms
                    IntegrationType.LOCK -> R.string.integration_type_lock
                    IntegrationType.HVAC -> R.string.integration_type_hvac
                    IntegrationType.OTA -> R.string.integration_type_ota
                    IntegrationType.AUTOMATION -> R.string.integration_type_automation
                    IntegrationType.GUEST_EXPERIENCE -> R.string.integration_type_guest_experience
                }.let { stringResource(it) }
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                    style = TextStyles.bodyLarge,
                )

                Card(
                    colorValue = Colors.cardBackground,
                ) {
                    Column {
                        // The home side of the link is read-only, since onClick is null.
                        IntegrationLinkHomePickerRow(
                            iconUrl = "https://assets.example/integrations/homely/homely-icon.svg",
                            title = "Homely",
                            homeName = integrationHome.name,
                            onClick = null,
                        )
                        Divider(startIndent = 16.dp)
                        // The integration side shows the chosen entity's name or a placeholder,
                        // and tapping it opens the entity picker.
                        IntegrationLinkHomePickerRow(
                            iconUrl = integration.icon,
                            title = integration.name,
                            homeName = selectedEntity.value?.name ?: stringResource(R.string.no_entities_selected),
                            onClick = {
                                // The picker writes the chosen entity straight into selectedEntity.
                                navigationStack.push(IntegrationAddLinkEntitySelectionDialog(navigationStack, organizationId, integration, api, selectedEntity, "create_home"))
                            },
                        )
                    }
                }
                // Takes any leftover vertical space in the column so the buttons sit below the
                // card.
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Skipping moves on without calling the API and leaves any picked entity
                    // unused.
                    OutlinedButton(
                        title = stringResource(R.string.skip),
                        enabled = !isLinking.value,
                        onClick = { onContinue(true, analytics) },
                    )

                    // Enabled only when an entity is chosen and no link is in progress, which
                    // prevents a second submission while one is running.
                    PrimaryButton(
                        title = stringResource(R.string.title_link),
                        enabled = selectedEntity.value != null && !isLinking.value,
                        loading = isLinking.value,
                        onClick = {
                            scope.launch {
                                createLink(
                                    analytics,
                                ) {
                                    // Reached only when createLink completes its success path.
                                    onContinue(false, analytics)
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Moves to the next integration. drop(1) removes the one this screen handled. With three
     * integrations, the first screen pushes one with two, that one pushes one with one, and the
     * last calls closeCallback with the home id. Skipping also records an analytics event with the
     * integration name.
     */
    fun onContinue(skipped: Boolean, analytics: AnalyticsManager) {
        if (skipped) {
            analytics.trackEvent(
                "Integration Link Home Skipped",
                mapOf("integration_name" to currentIntegration.name)
            )
        }
        val remaining = connectedIntegrations.drop(1)
        if (remaining.isEmpty()) {
            closeCallback(integrationHome.homeId)
        } else {
            // The next screen gets its organization from Router's current selection, not from this
            // screen's organizationId.
            val oid = Router.instance.selectedOrganizationId.orEmpty()
            // Passes on the same navigationStack, integrationHome and closeCallback, so the last
            // screen in the chain reports back to the original caller.
            navigationStack.push(
                AddHomeNewLinkScreen(
                    navigationStack = navigationStack,
                    organizationId = oid,
                    connectedIntegrations = remaining,
                    integrationHome = integrationHome,
                    closeCallback = closeCallback,
                )
            )
        }
    }
}
