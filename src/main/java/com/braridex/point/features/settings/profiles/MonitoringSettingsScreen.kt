/*
 * Shows the monitoring settings for one organization. When it appears, it loads the profiles and
 * the organization's home count in parallel, then renders a profiles section whose callbacks push
 * detail screens onto the navigation stack. Both the loading flag and the home count are Compose
 * state, so updates from the refresh coroutines recompose the section. Profile creation opens as a
 * fullscreen dialog whose completion callback dismisses it and may then open the new profile.
 */
package com.braridex.point.features.settings.profiles

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.settings.SettingsProfilesSection
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringSettingsScreen
import com.braridex.point.features.settings.profiles.profile.ProfileAddScreen
import com.braridex.point.features.settings.profiles.profile.ProfileScreen
import com.braridex.point.features.settings.profiles.fireandco.FireAndCOSettingsScreen
import com.braridex.point.features.settings.profiles.security.SecurityAlarmSettingsScreen
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.Router
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * JvmOverloads produces extra constructors, so Java callers can leave out the trailing defaulted
 * dependencies.
 */
class MonitoringSettingsScreen @JvmOverloads constructor(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val profilesRepository: ProfilesRepository = ProfilesRepository.instance,
    private val apiService: MinutApiService = ApiManager.instance.minutApiService,
    router: Router = Router.instance,
    private val featureAvailabilityModel: FeatureAvailabilityModel = FeatureAvailabilityModel.instance
) : Destination {
    /**
     * Only the profile fetch drives this flag; the homes request runs alongside it without
     * touching it.
     */
    private val isLoading = mutableStateOf(false)
    /**
     * Stays 0 until a homes request succeeds; a failed request leaves the previous value in place.
     */
    private val userHomesCount = mutableStateOf(0)

    // Load data
    private suspend fun refreshData() = coroutineScope {
        // Set before either launch so the section shows loading at once; coroutineScope makes
        // refreshData suspend until both child coroutines finish.
        isLoading.value = true
        launch {
            try {
                profilesRepository.get(0)
            } catch (e: Throwable) {
                Timber.e("Failed to fetch profiles $e")
            }
            // Placed after the try/catch so loading clears whether the fetch succeeds or throws.
            isLoading.value = false
        }
        launch {
            try {
                // Only the paging total is read, so a single item is requested instead of the full
                // list.
                val response = apiService.getHomes(
                    limit = 1,
                    offset = 0,
                    organizationId = organizationId
                )
                // The total comes from paging rather than the item count, so with limit 1 a total
                // of 3 still yields 3.
                userHomesCount.value = response.paging.totalCount
            } catch (e: Throwable) {
                Timber.e("Failed to get homes count for organization: $e")
            }
        }
    }

    @Composable
    override fun Content() {
        val fullscreenDialog = fullscreenDialogLocal.current

        OnAppear {
            // The refresh is started from OnAppear, so both requests run only once the screen's
            // content is composed.
            refreshData()
        }

        val navigateBack = {
            navigationStack.pop()
        }
        Screen(
            title = stringResource(R.string.Settings_Profile_MonitoringSettings),
            analyticsScreenName = "Monitoring Settings",
            onNavigationClick = navigateBack,
        ) {
            Column {
                // Loading and home count are read from the state fields, while the profiles are
                // read directly from the repository on each composition.
                SettingsProfilesSection(
                    isLoading = isLoading.value,
                    profiles = profilesRepository.getProfiles(),
                    userHomesCount = userHomesCount.value,
                    userHasAccessToEureka = featureAvailabilityModel.isAvailable(FeatureName.EUREKA),
                    openNoiseDestination = { profileId: String ->
                        val destination = NoiseMonitoringSettingsScreen(organizationId, profileId, navigationStack)
                        navigationStack.push(destination)
                    },
                    openSecurityDestination = { profileId: String ->
                        val destination = SecurityAlarmSettingsScreen(profileId, navigationStack)
                        navigationStack.push(destination)
                    },
                    openFireAndCoDestination = { profileId: String ->
                        val destination = FireAndCOSettingsScreen(profileId, navigationStack)
                        navigationStack.push(destination)
                    },
                    openProfileScreen = { profileId: String ->
                        val destination = ProfileScreen(navigationStack, organizationId, profileId)
                        navigationStack.push(destination)
                    },
                    openProfileCreationDestination = {
                        val onCompletion: (String?) -> Unit = { profileId ->
                            fullscreenDialog.dismiss()
                            if (profileId != null) {
                                // A non-null id opens the new profile's screen after the dialog is
                                // dismissed; a null id only closes the dialog.
                                val destination = ProfileScreen(navigationStack, organizationId, profileId)
                                navigationStack.push(destination)
                            }
                        }
                        val destination = ProfileAddScreen(
                            organizationId = organizationId,
                            onProfileAdded = onCompletion
                        )
                        fullscreenDialog.show(destination)
                    }
                )
            }
        }
    }
}
