/*
 * Shows the settings page for one profile. On each composition it looks up the profile by
 * `profileId` in the repository's list and uses its name as the screen title. An Edit action opens
 * `EditProfileScreen` in a fullscreen dialog. The scrolling body shows an onboarding card when the
 * profile has no homes, and then a settings section whose buttons push noise, security-alarm or
 * fire screens onto the same `navigationStack`. The `scrollState` belongs to this object rather
 * than to the composition, and it feeds both the column's scrolling and the app bar's scrolled
 * look.
 */
package com.braridex.point.features.settings.profiles.profile

import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.isScrolled
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.settings.SettingsProfilesSection
import com.braridex.point.features.settings.profiles.fireandco.FireAndCOSettingsScreen
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringSettingsScreen
import com.braridex.point.features.settings.profiles.security.SecurityAlarmSettingsScreen
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.utils.SupportUrl
import com.braridex.point.utils.findById

class ProfileScreen(
    private val navigationStack: NavigationStack,
    private val organizationId: String,
    private val profileId: String
) : Destination {

    private val profilesRepository = ProfilesRepository.instance
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    /**
     * Created once per `ProfileScreen` instance instead of with `remember`, so the scroll offset
     * outlives recompositions for as long as this object does, and a new instance starts at the
     * top.
     */
    private val scrollState = ScrollState(initial = 0)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val presenter = fullscreenDialogLocal.current
        val profiles = profilesRepository.getProfiles()
        val profile = findById(profileId, profiles)
        // When no profile matches the id, the title is blank rather than null, and the body below
        // renders neither card nor section.
        val headerText = profile?.name.orEmpty()
        val scrolled by scrollState.isScrolled()
        Screen(
            title = headerText,
            analyticsScreenName = "Profile",
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarTextButton(
                    title = stringResource(id = R.string.btn_edit),
                    onClick = {
                        presenter.show(
                            destination = EditProfileScreen(
                                profileId = profileId,
                                onBack = presenter::dismiss,
                                onProfileDeleted = {
                                    navigationStack.pop()
                                    presenter.dismiss()
                                }
                            )
                        )
                    }
                )
            },
            isScrolled = scrolled
        ) {
            // Uses the same `scrollState` that `isScrolled` observes, so the app bar reacts to
            // this column's offset.
            Column(
                modifier = Modifier.verticalScroll(scrollState).padding(vertical = 16.dp)
            ) {
                // Onboarding card
                val profile = findById(profileId, profilesRepository.getProfiles())
                if (profile != null) {
                    // Only an exact count of zero shows the card; for example, a profile with 2
                    // homes skips straight to the settings section.
                    if (profile.numberOfHomes == 0) {
                        ProfileNoHomesOnboardingCard(onClickReadMore = {
                            context.startActivity(Intent(
                                Intent.ACTION_VIEW,
                                SupportUrl.supportHomeUrl
                            ))
                        })
                    }
                }
                // End of onboarding card

                val profileNaive = findById(profileId, profilesRepository.getProfiles())
                // This is a separate lookup from the one above, so the onboarding card and this
                // section are each shown only when their own lookup finds the profile.
                if (profileNaive != null) {
                    CardSection {
                        SettingsProfilesSection(
                            profile = profileNaive,
                            isEureka = featureAvailabilityModel.isAvailable(FeatureName.EUREKA),
                            onNoiseMonitoringButtonClick = {
                                navigationStack.push(
                                    NoiseMonitoringSettingsScreen(organizationId, it, navigationStack)
                                )
                            },
                            onSecurityAlarmsButtonClick = {
                                navigationStack.push(
                                    SecurityAlarmSettingsScreen(it, navigationStack)
                                )
                            },
                            onFireButtonClick = {
                                navigationStack.push(
                                    FireAndCOSettingsScreen(it, navigationStack)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
