/*
 * Shows one home's link to an integration as cards of tappable rows. On every composition it reads
 * the home from the shared homes state by homeId and looks up that home's entity in the shared
 * entities list. Taps go to IntegrationLinkDetailsAction and LinkDetailsHandler, and the unlink
 * dialog is driven by unlinkDialogState together with LinkDetailsDialogHandler. unlinkHome is the
 * one method here that writes: it deletes the link remotely, then removes the home from the shared
 * page and pops this screen, or, on failure, sets a failure dialog instead.
 */
package com.braridex.point.features.settings.integrations.linkdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.datamodels.integrations.IntegrationEntity
import com.braridex.point.datamodels.integrations.IntegrationHome
import com.braridex.point.datamodels.integrations.isNestOrMockThermostat
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.features.settings.integrations.IntegrationDialog
import com.braridex.point.managers.UserRepository
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PagedList
import com.braridex.point.utils.findById
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * The link of one home to an integration: the linked entity (a tap picks another one), for Nest and
 * mock thermostats the check-in setpoint (a tap opens the thermostat settings), and unlink, which
 * asks first. Changes are written to the integration details' homes, so its list follows them.
 */
class IntegrationLinkDetailsScreen(
    @JvmField val navigationStack: NavigationStack,
    val organizationId: String,
    val integration: Integration,
    private val homeId: String,
    val homes: MutableState<PagedList<IntegrationHome>>,
    val entities: MutableState<List<IntegrationEntity>>,
    val apiService: MinutApiService,
) : Destination {

    /**
     * Null hides the dialog; SimpleAlertDialog shows whichever IntegrationDialog is held here, and
     * unlinkHome sets FailedToUnlink on failure.
     */
    val unlinkDialogState = mutableStateOf<IntegrationDialog?>(null)

    // Setpoints come in Celsius and are shown in the user's unit.
    val useFahrenheit: Boolean
        get() = UserRepository.instance.getUserState()?.temperatureUnit == TemperatureUnit.FAHRENHEIT

    /**
     * The home is looked up again on each call, so after unlinkHome removes it this returns null.
     */
    fun integrationHome(): IntegrationHome? = findById(homeId, homes.value.list)

    /**
     * Null when the home is missing or no entity matches its entityId; findById receives that id
     * even when it is null.
     */
    fun selectedEntity(): IntegrationEntity? = findById(integrationHome()?.entityId, entities.value)

    fun formatSetpoint(unit: String, celsius: Double?): String {
        // A missing setpoint yields an empty string rather than a unit on its own.
        if (celsius == null) return ""
        // Example: 21.0 °C in Fahrenheit gives 21 × 9 / 5 + 32 = 69.8, which rounds to 70. In
        // Celsius, 21.4 rounds to 21. The unit text comes from the caller.
        val value = if (useFahrenheit) celsius * 9 / 5 + 32 else celsius
        return "${value.roundToInt()} $unit"
    }

    /**
     * Deletes the link; the home leaves the details' list and this screen closes. A failure is shown
     * in the dialog.
     */
    suspend fun unlinkHome() {
        // Without a home or a link id there is nothing to delete, so the method returns without
        // showing a dialog.
        val linkId = integrationHome()?.linkId ?: return
        try {
            apiService.deleteIntegrationLink(integration.identifier, linkId, organizationId, "organization")
            // The home is removed from the shared page only after the delete returns, and copy
            // keeps the rest of the paged data.
            homes.value = homes.value.copy(list = homes.value.list.filter { it.homeId != homeId })
            // The screen is popped after the state change, so the details list no longer has the
            // home when it shows again.
            navigationStack.pop()
        } catch (e: Throwable) {
            Timber.e("Failed to unlink home: $e")
            // On failure this screen stays open and the shared list is unchanged.
            unlinkDialogState.value = IntegrationDialog.FailedToUnlink(e)
        }
    }

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val analytics = LocalAppState.current
        val presenter = fullscreenDialogLocal.current
        val resources = LocalContext.current.resources
        // Read once per composition; reading homes.value here subscribes this screen to changes in
        // the shared page.
        val home = integrationHome()

        Screen(
            title = home?.name ?: "",
            analyticsScreenName = "Integration Link Details",
            onNavigationClick = { navigationStack.pop() },
            dialogs = { SimpleAlertDialog(unlinkDialogState, LinkDetailsDialogHandler(scope, this, 0)) },
        ) {
            Column(modifier = Modifier.padding(vertical = 16.dp)) {
                CardSection(title = integration.name, subtitle = null) {
                    DetailedRow(
                        title = selectedEntity()?.name ?: "",
                        isTrailingSpaceAllowed = true,
                        onTap = IntegrationLinkDetailsAction(2, this@IntegrationLinkDetailsScreen, presenter),
                    )
                    // The setpoint row depends on a home, so it is left out when the home is
                    // missing.
                    if (integration.isNestOrMockThermostat && home != null) {
                        Divider()
                        // The trailing text comes from LinkDetailsHandler, called with the
                        // context's resources, and is cast to String, so that call must return a
                        // String.
                        DetailedRow(
                            title = stringResource(R.string.integration_nest_thermostat_target_temperature),
                            trailingText = LinkDetailsHandler(this@IntegrationLinkDetailsScreen, 0).invoke(resources) as String,
                            isTrailingSpaceAllowed = true,
                            onTap = { LinkDetailsHandler(this@IntegrationLinkDetailsScreen, 1).invoke(null) },
                        )
                    }
                }
                // Unlink sits in its own untitled card, apart from the link rows.
                CardSection(title = null, subtitle = null) {
                    DetailedRow(
                        title = stringResource(R.string.dialog_unlink_integration_confirm),
                        isRedTextColor = true,
                        onTap = IntegrationLinkDetailsAction(3, this@IntegrationLinkDetailsScreen, analytics),
                    )
                }
            }
        }
    }
}
