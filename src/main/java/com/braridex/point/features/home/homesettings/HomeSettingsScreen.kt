/*
 * Shows the settings page for one home of one organization as a navigation destination, reading
 * the home and its home group from shared repositories on each call. Content builds a scrolling
 * column of cards, and which cards appear depends on the user's role in the home, the
 * organization's admin access, and whether the home's group is a building. Edits to the silent
 * alarm, the space use type and deletion run as suspend calls launched in the composition's
 * coroutine scope. Each call goes to the API first, writes the server's result into the shared
 * Homes store, and on failure sets a HomeDialog in dialogState, which the Screen's dialog slot
 * shows. The noise preset is fetched on appear into noisePresetState, which both reveals the
 * presets card and is handed to the preset editing screen.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.HomeGroupType
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.home.SpaceUseType
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.datamodels.home.UpdateHomeBody
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.ClickableRow
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextValueRowWithDropDown
import com.braridex.point.features.compose.StyledTextRow
import com.braridex.point.features.compose.SwitchRow
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.simpleAlertDialog
import com.braridex.point.features.home.HomeDialog
import com.braridex.point.features.home.homeslist.HomesListScreen
import com.braridex.point.features.home.homemembers.HomeMembersScreen
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmActivity
import com.braridex.point.features.home.shortcodes.HomeShortcodesActivity
import android.content.Intent
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Screen state lives in mutableStateOf fields of this instance rather than in remember, so it
 * belongs to the object and not to one composition of Content.
 */
class HomeSettingsScreen (
    @JvmField val navigationStack: NavigationStack,
    @JvmField val organizationId: String,
    @JvmField val homeId: String
) : Destination {
    private val organizationsRepository = OrganizationsRepository.instance
    private val profilesRepository = ProfilesRepository.instance
    private val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService
    @JvmField val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val backendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
    private val homeGroupsRepository = HomeGroupsRepository.instance
    /**
     * Stays null until the fetch in OnAppear succeeds, so a failed fetch keeps the presets section
     * hidden. The same state object is passed to HomePresetSettingsScreen.
     */
    private val noisePresetState = mutableStateOf<NoisePreset?>(null)
    /**
     * A non-null value is shown by simpleAlertDialog. It carries both the delete confirmation and
     * the failure reports from the update and delete calls.
     */
    @JvmField val dialogState = mutableStateOf<HomeDialog?>(null)
    /**
     * Drives the Screen's loading indicator while a delete is in flight.
     */
    private val deleting = mutableStateOf(false)
    /**
     * Looked up afresh on every call instead of cached, so each read sees the current entry in
     * Homes. It returns null if the home is not in the map, and the cards that depend on it are
     * then skipped.
     */
    private fun home() = homes.getHomesById()[homeId]

    /**
     * Returns null when no current group's id matches the home's homegroupId, and then the space
     * use card is not shown.
     */
    private fun homeGroup() =
        homeGroupsRepository.getCurrentGroups().firstOrNull { it.id == home()?.homegroupId }

    /**
     * Passed to UpgradePlanDialog, and set true when scheduled alarms are tapped without that
     * feature being available.
     */
    @JvmField val updatePlanDialogOpen = mutableStateOf(false)
    /**
     * Starts at the top. The column scrolls with it, and the Screen reads it through isScrolled.
     */
    private val scrollState = ScrollState(0)
    /**
     * The server delete runs before the local removal, so a thrown error leaves the Homes store
     * untouched. The deleting flag is reset only on failure, because on success the stack is
     * popped back to HomesListScreen.
     */
    private suspend fun deleteHome() {
        deleting.value = true
        try {
            apiService.deleteHome(organizationId, homeId)
            homes.removeHome(homeId)
            navigationStack.popUntil(HomesListScreen::class)
        } catch (error: Throwable) {
            Timber.e("Failed to remove home: $error")
            deleting.value = false
            dialogState.value = HomeDialog.FailedToDeleteHome(error)
        }
    }

    /**
     * The server returns only the alarm, which is merged into the current home with copy. If the
     * home is gone by then, the result is dropped. The switch reads home().alarm, so it changes
     * only after this update succeeds.
     */
    private suspend fun updateSilentAlarm(silent: Boolean) {
        try {
            val alarm = apiService.updateAlarm(
                homeId,
                UpdateAlarmBody(silentAlarm = silent)
            )
            home()?.let {homes.updateHome(it.copy(alarm = alarm))}
        } catch (error: Throwable) {
            Timber.e("Failed to update silent alarm: $error")
            dialogState.value = HomeDialog.FailedToUpdateHomeSettings(error)
        }
    }

    /**
     * Unlike the alarm update, the server returns the whole home, and that object replaces the
     * cached one.
     */
    private suspend fun updateSpaceUseType(type: SpaceUseType?) {
        try {
            val home = apiService.updateHome(organizationId, homeId, UpdateHomeBody(spaceUseType = type))
            homes.updateHome(home)
        } catch (error: Throwable) {
            Timber.e("Failed to update home: $error")
            dialogState.value = HomeDialog.FailedToUpdateHomeSettings(error)
        }
    }
    @Composable
    private fun DeleteHomeCard(onDelete: () -> Unit) {
        Card {
            ClickableRow(stringResource(R.string.delete_home), onDelete)
        }
    }

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val presenter = fullscreenDialogLocal.current
        val context = LocalContext.current
        // Pairs each of the two types with its label. The dropdown works only with labels, so
        // onSelectionChange maps a label back to its type through these pairs, and the two labels
        // must differ.
        val spaceUseTypes = listOf(SpaceUseType.PRIVATE_USE, SpaceUseType.COMMUNAL_USE).map {
            it to context.resources.getString(
                if (it == SpaceUseType.PRIVATE_USE) R.string.home_settings_space_type_option_private_use
                else R.string.home_settings_space_type_option_common_use
            )
        }

        // A failed profiles call returns early, so the noise preset fetch runs only after
        // profilesRepository.get succeeds.
        OnAppear {
            try {
                profilesRepository.get(0)
            } catch (error: Throwable) {
                Timber.e("Failed to fetch profiles and noise preset: $error")
                return@OnAppear
            }

            try {
                noisePresetState.value = apiService.getNoiseProfile(organizationId, home()?.noiseProfileId ?: "")
            } catch (error: Throwable) {
                Timber.e("Failed to fetch profiles and noise preset: $error")
            }
        }
        Screen(
            title = stringResource(R.string.settings),
            analyticsScreenName = "Home Settings",
            backgroundColor = Colors.background,
            onNavigationClick = { navigationStack.pop() },
            isScrolled = scrollState.isScrolled().value,
            isLoading = deleting.value,
            dialogs = {
                simpleAlertDialog(dialogState) { dialog -> scope.launch {
                    when (dialog) {
                        is HomeDialog.DeleteHome -> deleteHome()
                        else -> {}
                    }
                }}
                UpgradePlanDialog(
                    visible = updatePlanDialogOpen,
                    trigger = "Scheduled Alarm"
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(top = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Everything in this block needs the home. A missing home shows neither the
                // location card nor the space use dropdown.
                home()?.let { home ->
                    val group = homeGroup()
                    HomeLocationCard(home, group) { presenter.show(HomeSettingsEditAddressScreen(navigationStack, organizationId, homeId)) }
                    // The space use choice is offered only when the home's group is a building.
                    // Any spaceUseType other than COMMUNAL_USE, including null, shows the private
                    // use label as the selection.
                    if (group?.type == HomeGroupType.BUILDING) {
                        Card {
                            TextValueRowWithDropDown(
                                title = stringResource(R.string.home_settings_space_type_option_common_use_space),
                                lstItems = spaceUseTypes.map { it.second },
                                selection = stringResource(if (home()?.spaceUseType == SpaceUseType.COMMUNAL_USE) R.string.home_settings_space_type_option_common_use else R.string.home_settings_space_type_option_private_use),
                                onSelectionChange = { option ->
                                    spaceUseTypes.firstOrNull { it.second == option }?.let { (type, _) ->
                                        scope.launch { updateSpaceUseType(type) }
                                    }
                                },
                                shouldProcess = false
                            )
                        }
                    }
                }
                // A null home or role counts as not admin, which hides the section.
                if (home()?.userRole?.isAdminOrAbove() == true) {
                    HomeSettingsPresetsSection()
                }
                if (home()?.userRole?.isAdminOrAbove() == true) {
                    LinkCard()
                    ChangeTypeCard()
                    SilentAlarmCard()
                    ArchiveCard()
                }
                // Deletion is gated on the organization's admin access, not on the user's role in
                // this home.
                if (findById(organizationId, organizationsRepository.organizations)?.hasAdminAccess == true) {
                    // With HOME_TOKENS available, deletion goes through HomeDeleteScreen.
                    // Otherwise the confirmation dialog is set, and its confirmation reaches
                    // deleteHome through the dialog callback above.
                    DeleteHomeCard { if (featureAvailabilityModel.isAvailable(FeatureName.HOME_TOKENS)) presenter.show(HomeDeleteScreen(navigationStack, organizationId, homeId)) else dialogState.value = HomeDialog.DeleteHome }
                }
            }
        }
    }

    @Composable
    fun HomeSettingsPresetsSection() {
        val uriHandler = LocalUriHandler.current

        // Visibility follows noisePresetState, so the card animates in once the preset arrives.
        AnimatedVisibility(
            visible = noisePresetState.value != null,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Card(
                title = stringResource(R.string.home_settings_noise_presets_section),
                onClick = { uriHandler.openUri("https://support.homesensor.example/en/articles/10086187-noise-presets") },
            ) {
                // The preset screen receives noisePresetState itself, not its current value.
                StyledTextRow(
                    stringResource(R.string.home_settings_current_selected_preset_section),
                    subtitle = noisePresetState.value?.name,
                    chevronEnabled = true,
                    onTap = { navigationStack.push(HomePresetSettingsScreen(navigationStack, organizationId, homeId, noisePresetState)) },
                )
            }
        }
    }

    @Composable
    private fun SilentAlarmCard() {
        Card(title = stringResource(R.string.alarm_settings)) {
            val title = stringResource(R.string.silent_alarm)
            // Reads as not silent when the home or its alarm is missing.
            val silent = home()?.alarm?.silentAlarm == true

            SwitchRow(
                title = title,
                isChecked = silent,
                onCheckedChange = ::updateSilentAlarm
            )
        }
    }

    @Composable
    private fun ChangeTypeCard() {
        val context = LocalContext.current
        val title = stringResource(R.string.home_setting_change_type)
        Card(
            title = title,
            onClick = {},
        ) {

        }
    }

    @Composable
    private fun ArchiveCard() {
        val context = LocalContext.current
        val title = stringResource(R.string.home_setting_archive)
        Card(
            title = title,
            onClick = {},
        ) {

        }
    }

    @Composable
    private fun LinkCard() {
        Card(
            onClick = {},
        ) {
            // The home's members and pending invitations, as the settings navigation action opens them.
            StyledTextRow(pluralStringResource(R.plurals.home_members_title, 2), onTap = { navigationStack.push(HomeMembersScreen(navigationStack, organizationId, homeId)) })
            val context = LocalContext.current
            // The home is passed to the activity under the HOME_ID extra key. The scheduled alarm
            // activity below uses the same key.
            StyledTextRow(stringResource(R.string.check_in_instructions), onTap = { context.startActivity(Intent(context, HomeShortcodesActivity::class.java).putExtra("HOME_ID", homeId)) })
            // Without the SCHEDULED_ALARM feature, the upgrade dialog opens instead of the
            // activity.
            StyledTextRow(stringResource(R.string.Home_ScheduledAlarmRules), onTap = {
                if (featureAvailabilityModel.isAvailable(FeatureName.SCHEDULED_ALARM)) context.startActivity(Intent(context, ScheduledAlarmActivity::class.java).putExtra("HOME_ID", homeId)) else updatePlanDialogOpen.value = true
            })
        }
    }
}
