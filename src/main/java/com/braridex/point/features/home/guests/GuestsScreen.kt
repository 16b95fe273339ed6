/*
 * Shows the guests of one home as a scrolling list of GuestCardItem rows and holds the Compose
 * state those rows read. Each time the screen appears or the activity resumes, it loads guests and
 * then integrations from the API into mutable state, which recomposes the list. An add action
 * appears only when the user is admin or above for the home. Its click goes through
 * createOnAdminClick together with the upgrade-plan dialog flag. Back navigation pops the
 * navigation stack.
 */
package com.braridex.point.features.home.guests

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.datamodels.home.Guests
import com.braridex.point.datamodels.integrations.Integration
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.cardItems
import com.braridex.point.features.compose.lazyListStateToState
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.addDays
import com.braridex.point.utils.formatDate
import timber.log.Timber
import java.util.Date

/**
 * homeId scopes both the guest request and the home lookup. organizationId scopes the integrations
 * request.
 */
class GuestsScreen(
    val navigationStack: NavigationStack,
    val organizationId: String,
    val homeId: String,
) : Destination {
    private val userSessionManager = UserSessionManager.instance
    val homes: Homes = Homes.instance
    val analytics: AnalyticsManager = AnalyticsManager.instance
    val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance
    val backendConfigurationManager: BackendEnvironmentConfigurationManager =
        BackendEnvironmentConfigurationManager
    val apiService: MinutApiService = ApiManager.instance.minutApiService

    /**
     * This state is shared with GuestCardItem. It uses integrations to look up icons and guests to
     * build the rows. Both lists start empty, so the screen shows no rows until the first refresh
     * succeeds.
     */
    val integrations = mutableStateOf(emptyList<Integration>())
    /**
     * The same flag goes to createOnAdminClick and to UpgradePlanDialog, so the click handler and
     * the dialog share one visibility state.
     */
    val showUpdatePlanDialog = mutableStateOf(false)
    val guests = mutableStateOf(emptyList<Guest>())
    val isLoading = mutableStateOf(false)
    val alertMessage = mutableStateOf<String?>(null)

    /**
     * The list state is kept on the screen object so the scroll position outlives recomposition.
     * It also supplies the isScrolled flag passed to Screen.
     */
    val listState: LazyListState = LazyListState()

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The reload runs in the block given to OnAppearAndActivityResume, so it repeats every
        // time that block is triggered, not just once.
        OnAppearAndActivityResume {
            refreshGuests()
        }
        Screen(
            title = stringResource(R.string.sub_screen_title_guests),
            analyticsScreenName = "Guests",
            actions = {
                // Only admins can add guests
                homes.getHomesById()[homeId]?.let { home ->
                    if (home.isAdminOrAbove) {
                        // If Homes has no entry for homeId, the actions slot stays empty.
                        IconButton(
                            onClick = createOnAdminClick(
                                featureAvailabilityModel,
                                showUpdatePlanDialog
                            ) {
                                openGuestLink(context)
                            }
                        ) {
                            Icon(Icons.Default.Add, contentDescription = null)
                        }
                    }
                }
            },
            isScrolled = listState.lazyListStateToState().value,
            dialogs = {
                UpgradePlanDialog(
                    visible = showUpdatePlanDialog,
                    trigger = "Guests",
                )
            },
            onNavigationClick = { navigationStack.pop() }
        ) {
            LazyColumn(
                state = listState,
                modifier = Modifier.padding(vertical = 16.dp)
            ) {
                // One row is built per index, and each GuestCardItem receives this screen so it
                // can read guests and integrations itself.
                cardItems(guests.value.size) { index ->
                    GuestCardItem(index = index, guestsScreen = this@GuestsScreen, context = context)
                }
            }
        }
    }

    /**
     * The two requests run one after the other: guests first, then integrations. Integrations are
     * fetched even when the guest request fails.
     */
    private suspend fun refreshGuests() {
        try {
            // Set before the request so the list can show a loading state; success and failure
            // both reset it.
            isLoading.value = true
            // Only guests from the last 14 days onwards
            val after: String =
                "{\"from\":\"" + formatDate(Date().addDays(-14)) + "\"}"
            // Asks for at most 50 guests, with no check-in filter. The check-out filter is the
            // JSON object built above, whose "from" date is 14 days before now.
            val response: Guests = apiService.getGuests(
                homeId = homeId,
                limit = 50,
                checkinFilter = null,
                checkoutFilter = after,
            )
            // A null guest list in the response becomes an empty list. On failure, execution skips
            // to the catch and the previous list stays shown.
            guests.value = response.guests ?: listOf()
            isLoading.value = false
        } catch (e: Throwable) {
            Timber.e("Failed to refresh guests $e")
            // A failure is only logged; alertMessage is left untouched, so the user sees no
            // message.
            isLoading.value = false
        }
        // This call sits outside the try, so it runs after both success and failure.
        fetchRemoteIntegrations()
    }

    suspend fun fetchRemoteIntegrations() {
        try {
            // The organization's integrations are requested with organizationId and the literal
            // "organization" as the second argument.
            val response =
                apiService.getIntegrations(organizationId, "organization")
            // On failure, integrations keep their previous value, so icons that are already shown
            // stay in place.
            integrations.value = response.integrations
        } catch (e: Throwable) {
            Timber.e("Failed to refresh integrations: $e")
        }
    }
}
