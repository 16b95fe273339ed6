/*
 * Builds the first step of adding a home, where the user sees their organization, may pick a
 * building or area home group and then continues. Each appear or resume of the activity runs
 * loadData, which refreshes the organization, user, feature availability and, in a separate
 * coroutine, the admin home groups. It also decides whether the reactivate-plan alert shows. The
 * composable reads these results from the repositories and from the screen's own mutable states,
 * so changes to those states recompose it. The continue button picks the next destination from
 * feature availability and the selected group type, and passes the same navigation stack and close
 * callback on.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.HomeGroupType
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.SubscriptionStatus
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SettingsSection
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.SingleSelectionDialog
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.HomeGroupsFilter
import com.braridex.point.managers.HomeGroupsRepository
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.managers.UserRepository
import com.braridex.point.utils.findById

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * As a data class it bases equals and hashCode only on navigationStack and closeCallback, so two
 * instances with the same constructor arguments are equal whatever their selection or dialog
 * state.
 */
data class AddHomeInitialScreen(
    val navigationStack: NavigationStack,
    val closeCallback: (homeId: String?) -> Unit
): Destination {
    /**
     * The repositories and models come from shared singleton instances, so data loaded here is the
     * same data other screens read.
     */
    private val router = Router.instance
    private val organizationsRepository = OrganizationsRepository.instance
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val userRepository = UserRepository.instance
    private val homeGroupsRepository = HomeGroupsRepository.instance
    /**
     * The one selected group, building or area; it stays null until the user picks one or the
     * single-group preselection sets it.
     */
    val selectedHomeGroup = mutableStateOf<HomeGroup?>(null)
    private val showAreaDialog = mutableStateOf(false)
    private val showHomeGroupDialog = mutableStateOf(false)
    private val showPlanDialog = mutableStateOf(false)
    private val isLoading = mutableStateOf(true)
    /**
     * A non-null value makes SimpleAlertDialog visible; loadData sets it from the organization's
     * subscription status.
     */
    private val reactivatePlanAlert: MutableState<ReactivatePlanDialog.ReactivatePlan?> = mutableStateOf(null)

    /**
     * Starts its own coroutine and returns at once, so callers go on before the home groups have
     * arrived; any failure is only logged, without the error itself.
     */
    private fun refreshHomeGroups(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            try {
                homeGroupsRepository.getHomeGroups(300, HomeGroupsFilter.WhereIAmAdmin.instance)
            } catch (error: Throwable) {
                Timber.e("Failed to get home groups")
            }
        }
    }

    /**
     * Sets isLoading for the whole load, so the body shows a spinner and the continue button stays
     * disabled until the calls that run in this coroutine finish.
     */
    private suspend fun loadData(coroutineScope: CoroutineScope) {
        isLoading.value = true
        // The organization is fetched only when one is selected; getCurrentOrganization below then
        // reads it from the repository's list.
        router.selectedOrganizationId?.let {
            organizationsRepository.get(it)
        }
        val subscriptionStatus = getCurrentOrganization()?.subscriptionStatus
        // Any status other than NON_RENEWING writes null, which also clears an alert left over
        // from an earlier load.
        reactivatePlanAlert.value = if (subscriptionStatus == SubscriptionStatus.NON_RENEWING) ReactivatePlanDialog.ReactivatePlan else null
        userRepository.refresh()
        featureAvailabilityModel.refresh()
        // This launch is not awaited, so isLoading turns false while the home group request may
        // still be running.
        refreshHomeGroups(coroutineScope)
        isLoading.value = false
    }

    /**
     * Looks up the selected organization id in the repository's loaded organizations.
     */
    fun getCurrentOrganization(): Organization? {
        return findById(router.selectedOrganizationId, organizationsRepository.organizations)
    }

    private fun getSelectedHomeGroup(): HomeGroup? {
        return selectedHomeGroup.value
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val coroutineScope = rememberCoroutineScope()
        // Used as the LaunchedEffect key, so the preselection check runs again whenever the
        // current group list changes.
        val homeGroups = homeGroupsRepository.getCurrentGroups()

        // Members with the minimum role and a single home group get it preselected
        LaunchedEffect(homeGroups) {
            // An existing choice is never overwritten: a MINIMUM member with one group, say group
            // G, gets G selected only while nothing is selected.
            if (getSelectedHomeGroup() == null) {
                if (getCurrentOrganization()?.userRole == MemberRole.MINIMUM) {
                    if (homeGroupsRepository.getCurrentGroups().size == 1) {
                        selectedHomeGroup.value = homeGroupsRepository.getCurrentGroups().first()
                    }
                }
            }
        }

        // Runs on first appearance and on each activity resume, so returning to the screen reloads
        // data and can show the reactivate alert again.
        OnAppearAndActivityResume(task = {
            coroutineScope.launch {
                loadData(coroutineScope)
            }
        })

        Screen(
            title = stringResource(R.string.r6us2zkm),
            analyticsScreenName = "Add Home Initial",
            navigationIcon = { AppBarDismissButton { closeCallback(null) } },
            dialogs = {
                UpgradePlanDialog(
                    visible = showPlanDialog,
                    trigger = "Add Home"
                )
                SingleSelectionDialog(
                    isPresented = showAreaDialog,
                    title = stringResource(R.string.areas),
                    options = homeGroupsRepository.getCurrentGroups().filter { homeGroup -> homeGroup.type == HomeGroupType.AREA },
                    label = { homeGroup, _ -> homeGroup.name },
                    onSelected = { selectedHomeGroup.value = it; showAreaDialog.value = false },
                    onCancel = {
                        showAreaDialog.value = false
                    }
                )
                SingleSelectionDialog(
                    isPresented = showHomeGroupDialog,
                    title = stringResource(R.string.building),
                    options = homeGroupsRepository.getBuildingGroups(),
                    label = { homeGroup, _ -> homeGroup.name },
                    onSelected = { selectedHomeGroup.value = it; showHomeGroupDialog.value = false },
                    onCancel = {
                        showHomeGroupDialog.value = false
                    }
                )
                // The dialog's second button is "renew plan", which opens the plan dialog.
                SimpleAlertDialog(
                    dialogState = reactivatePlanAlert,
                    onDismiss = { showPlanDialog.value = true }
                )
            },
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the section and image are swapped for the spinner; the spacer and button
                // column below render in both states.
                if (isLoading.value) {
                    ProgressIndicator(
                        Modifier
                            .fillMaxWidth()
                            .height(24.dp))
                } else {
                    // Both rows read the same selected group, so each shows its name only when it
                    // matches that row's type.
                    SettingsSection(
                        footer = {}, content = {
                            DetailedRow(
                                title = stringResource(R.string.organization),
                                trailingText = this@AddHomeInitialScreen.getCurrentOrganization()?.name ?: ""
                            )
                            val selectedHomeGroup = getSelectedHomeGroup()
                            if (!homeGroupsRepository.getBuildingGroups().isEmpty()) {
                                // The building row shows when buildings exist and the selection is
                                // not an area; with nothing selected both rows appear, and picking
                                // a building hides the area row.
                                if (selectedHomeGroup?.type != HomeGroupType.AREA) {
                                    Divider()
                                    DetailedRow(
                                        title = stringResource(R.string.building),
                                        trailingText = selectedHomeGroup?.name ?: "",
                                        isTrailingSpaceAllowed = true,
                                        onTap = {
                                            coroutineScope.launch {
                                                showHomeGroupDialog.value = true
                                            }
                                        }
                                    )
                                }
                            }
                            if (!homeGroupsRepository.getCurrentGroups().isEmpty()) {
                                // This checks the whole current group list, not only areas, so the
                                // area row can appear even when the area dialog would list no
                                // options.
                                if (selectedHomeGroup?.type != HomeGroupType.BUILDING) {
                                    Divider()
                                    DetailedRow(
                                        title = stringResource(R.string.areas),
                                        trailingText = selectedHomeGroup?.name ?: "",
                                        isTrailingSpaceAllowed = true,
                                        onTap = {
                                            coroutineScope.launch {
                                                showAreaDialog.value = true
                                            }
                                        }
                                    )
                                }
                            }
                        })

                    // Together with the spacer after the if-else, this splits the free height
                    // equally, which centers the image between the section and the button column.
                    Spacer(modifier = Modifier.weight(1f))

                    Image(
                        painter = painterResource(id = R.drawable.b2csd1nu),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(0.5f)
                    )
                }
                // While loading this is the only weighted spacer, so it pushes the button column
                // to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The help card appears only for a building selection, after the same
                    // condition that sends the continue button to AddHomeUnitTypeScreen.
                    if (getSelectedHomeGroup()?.type == HomeGroupType.BUILDING) {
                        // The second part of the text is set in bold, and a tap anywhere on the
                        // card opens the support address through the platform URI handler.
                        val buildingCreationTextLink = buildAnnotatedString {
                            append(stringResource(R.string.addbuildingPage2LabelText1leading))
                            append(" ")
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(stringResource(R.string.support))
                            }
                        }
                        Card(
                            onClick = {
                                    uriHandler.openUri("https://support.example/")
                                }
                        ) {
                            // Shows a lead-in text above the combined line with the bolded support
                            // text.
                            Text(stringResource(R.string.addbuildingPage2LabelText1))
                            Text(buildingCreationTextLink)
                        }
                    }
                    // Disabled while loading. Without the create-home feature the plan dialog opens;
                    // otherwise a building goes on to the unit type, anything else to the address.
                    PrimaryButton(
                        title = stringResource(R.string.continue_button_title_case),
                        enabled = !isLoading.value,
                        onClick = {
                            val homeGroupId = getSelectedHomeGroup()?.id
                            if (!featureAvailabilityModel.isAvailable(FeatureName.CREATE_HOME)) showPlanDialog.value = true
                            else if (getSelectedHomeGroup()?.type == HomeGroupType.BUILDING) navigationStack.push(AddHomeUnitTypeScreen(navigationStack, homeGroupId, closeCallback))
                            else navigationStack.push(AddHomeFindAddressScreen(navigationStack, homeGroupId, closeCallback))
                        }
                    )
                }
            }
        }
    }
}
