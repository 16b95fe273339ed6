/*
 * Shows one noise preset of a profile and edits it in place. The screen object holds the preset in
 * Compose state, refetches it on each appearance and resume, and sends every change through
 * updateNoisePreset, whose server reply replaces that state. The edit button, the section contents
 * and the threshold callback all receive the screen itself, so they can read preset and call back
 * into it. Sections are laid out in a fixed order inside one scrolling column. The fire and CO and
 * security alarm sections appear only when the experimental flag is true, and the security alarm
 * also needs the EUREKA feature.
 */
package com.braridex.point.features.settings.monitoringpresets

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel
import com.braridex.point.managers.FeatureName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.NoisePreset
import com.braridex.point.datamodels.Organization
import com.braridex.point.datamodels.UpdateNoisePresetBody
import com.braridex.point.features.compose.AppBarTextButton
import com.braridex.point.features.compose.CardSection
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.SimpleAlertDialog
import com.braridex.point.features.compose.StateError
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.stateError
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.findById
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Serves as both the destination and the view model handed to the edit dialog and the section
 * contents.
 */
class PresetsNoiseDetailsScreen(
    val organizationId: String,
    val profileId: String,
    private val selectedNoisePreset: NoisePreset,
    val presetIndex: Int,
    val navigationStack: NavigationStack
) : Destination {
    /**
     * Shared instances taken once at construction. The repository backs the organization getter,
     * and the feature model supplies both the experimental flag and the EUREKA check.
     */
    private val organizationsRepository = OrganizationsRepository.instance
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    /**
     * Holds the error shown by SimpleAlertDialog; updateNoisePreset sets it on a failed save,
     * while a failed refresh leaves it untouched.
     */
    private val alertState: MutableState<StateError?> = mutableStateOf(null)
    /**
     * Backed by Compose state so a server reply replacing it recomposes PresetsNoise; it starts
     * from the navigation argument so the screen has content before any fetch.
     */
    var preset: NoisePreset by mutableStateOf(selectedNoisePreset)
    /**
     * A plain field rather than remembered state, so the scroll position lasts across
     * recompositions for as long as this destination object lives.
     */
    private val scrollState = ScrollState(0)
    /**
     * Null until a refresh gets past the preset fetch; while it is null the optional sections stay
     * hidden.
     */
    private var experimentalFlagEnabled: Boolean? by mutableStateOf(null)

    /**
     * Looked up on each read, so it follows the repository and is null when the id is not found.
     */
    internal val organization: Organization?
        get() = findById(organizationId, organizationsRepository.organizations)

    /**
     * Runs on every composition: it registers the refresh, builds the minute options from
     * resources and lays out the screen around PresetsNoise.
     */
    @Composable
    override fun Content() {
        // Refetches on every appearance and activity resume, so edits made elsewhere replace the
        // current preset.
        OnAppearAndActivityResume {
            refreshData()
        }
        val context = LocalContext.current

        // The dialog presenter from the composition goes to both the edit action and the section
        // contents, so their dialogs open over this screen.
        val presenter = fullscreenDialogLocal.current

        // Tied to this composition, so a threshold save that is still running is cancelled when
        // the screen leaves composition.
        val scope = rememberCoroutineScope()
        // Each entry pairs a minute count with its localized plural label, e.g. 5 to the "5
        // minutes" form for the current locale.
        val options = listOf(5, 10, 15).map { minutes ->
            minutes to context.resources.getQuantityString(
                R.plurals.settings_presets_noise_clap_split_value_minutes,
                minutes,
                minutes
            )
        }
        // The title comes from the navigation argument, not from preset, so it keeps the name the
        // screen was opened with even after a refresh.
        Screen(
            title = selectedNoisePreset.name,
            analyticsScreenName = "Presets Noise Details",
            topBarColor = Colors.paletteL,
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarTextButton(
                    title = stringResource(R.string.common_edit),
                    onClick = {
                        PresetsNoiseDetailsEditAction(this@PresetsNoiseDetailsScreen, presenter, 0).invoke()
                    }
                )
            },
            isLoading = false,
            dialogs = { SimpleAlertDialog(alertState) },
            backgroundColor = Colors.white,
        ) {
            // Both preset and experimentalFlagEnabled are Compose state, so reading them here
            // makes a fetch or a save redraw the sections.
            PresetsNoise(
                preset = preset,
                organization = organization,
                experimentalFlagEnabled = experimentalFlagEnabled,
                optionMinutes = options,
                scrollState = scrollState,
                fullscreenDialogPresenter = presenter,
                context = context,
                onThresholdChange = { newThreshold: String ->
                    scope.launch {
                        // Builds the body from the threshold alone, e.g. "60" gives 60.
                        val builder = NoisePresetBuilder()
                        // toInt throws on non-numeric input, and that throw happens inside the
                        // launched coroutine, outside the try in updateNoisePreset.
                        builder.setThreshold(newThreshold.toInt())
                        val body = builder.build()
                        updateNoisePreset(body)
                    }
                },
                fireAndCo = { FireAndCOSettingsSection() },
                securityAlarm = { SecurityAlarmSection() },
            )
        }
    }

    /**
     * Reads the preset and then the feature flags, and writes each into the Compose state it
     * backs.
     */
    private suspend fun refreshData() {
        try {
            // The preset passed in is shown until this fetch succeeds; a failed load keeps that
            // value and only logs, with no alert shown to the user.
            preset = apiService.getNoiseProfile(organizationId, profileId)
            // Reached only when the preset fetch succeeded, so a failed fetch also leaves the
            // experimental flag as it was.
            featureAvailabilityModel.refresh()
            // Stays null when the feature model has no experimental flags, so PresetsNoise
            // receives a three-state value rather than false.
            experimentalFlagEnabled = featureAvailabilityModel.experimentalFlags?.showSecuritySettingsInNoiseProfile
        } catch (e: Throwable) {
            Timber.e("Failed to load noise preset: $e")
        }
    }

    /**
     * Internal so that the save actions in PresetValueUpdates and the threshold callback here
     * share one path: a single API call, with the server's answer becoming the shown preset.
     */
    internal suspend fun updateNoisePreset(body: UpdateNoisePresetBody) {
        try {
            // On success the server's response replaces the local preset; on failure the previous
            // value is kept and the error is shown through alertState.
            preset = apiService.updateNoiseProfile(
                organizationId,
                profileId,
                body,
            )
        } catch (e: Throwable) {
            Timber.e("Failed to update noise preset: $e")
            alertState.value = e.stateError()
        }
    }

    /**
     * The preset's sections below the homes count: thresholds, duration and quiet hours, the
     * notices of each warning level, Call Assist, then (with the security settings flag) fire and CO and the
     * security alarm.
     */
    @Composable
    private fun PresetsNoise(
        preset: NoisePreset,
        organization: Organization?,
        experimentalFlagEnabled: Boolean?,
        optionMinutes: List<Pair<Int, String>>,
        scrollState: ScrollState,
        fullscreenDialogPresenter: FullscreenDialogPresenter,
        context: Context,
        onThresholdChange: (String) -> Unit,
        fireAndCo: @Composable () -> Unit,
        securityAlarm: @Composable () -> Unit,
    ) {
        // A scope owned by PresetsNoise's own composition, handed to NoiseDetailsContent for its
        // saves.
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            // numberOfHomes is read from the current preset, so the count changes when a refresh
            // or a save returns a new one.
            CountHeader(count = preset.numberOfHomes)
            CardSection(
                title = stringResource(R.string.presets_noise_details_section_title),
                subtitle = stringResource(R.string.presets_noise_details_section_subtitle),
            ) {
                // NoiseDetailsContent gets a copy of the options as an ArrayList and is invoked at
                // once to emit its rows.
                NoiseDetailsContent(this@PresetsNoiseDetailsScreen, fullscreenDialogPresenter, context, scope, ArrayList(optionMinutes))()
            }
            // Unlike the two notice sections that follow, this one passes no warning level to
            // NoticesContent.
            CardSection(
                title = stringResource(R.string.workingHoursSettings),
                subtitle = stringResource(R.string.workingHoursSectionSub),
            ) { NoticesContent(this@PresetsNoiseDetailsScreen)() }
            CardSection(
                title = stringResource(R.string.warningMethods_section_disturbance_monitoring_second_notice_title),
                subtitle = stringResource(R.string.warningMethods_section_disturbance_monitoring_second_notice_subtitle),
            ) { NoticesContent(this@PresetsNoiseDetailsScreen, NoiseMonitoringWarningLevel.SECOND)() }
            CardSection(
                title = stringResource(R.string.warningMethods_section_disturbance_monitoring_final_notice_title),
                subtitle = stringResource(R.string.warningMethods_section_disturbance_monitoring_final_notice_subtitle),
            ) { NoticesContent(this@PresetsNoiseDetailsScreen, NoiseMonitoringWarningLevel.THIRD)() }
            // Call Assist receives the organization, which is null when the id is not in the
            // repository, along with the current preset and the navigation stack.
            CardSection(title = stringResource(R.string.presets_callassist_section_title)) { PresetSection(organization, preset, navigationStack) }
            // Comparing with true hides both optional sections while the flag is still null as
            // well as when it is false.
            if (experimentalFlagEnabled == true) {
                fireAndCo()
                // The security alarm section also needs the EUREKA feature, checked each time this
                // block composes.
                if (featureAvailabilityModel.isAvailable(FeatureName.EUREKA)) {
                    securityAlarm()
                }
            }
        }
    }

    /**
     * Passed as the fireAndCo slot of PresetsNoise, so it composes only when the experimental flag
     * is true.
     */
    @Composable
    fun FireAndCOSettingsSection() {
        CardSection(
            title = stringResource(R.string.settings_presets_noise_fire_and_co_title),
            subtitle = stringResource(R.string.settings_presets_noise_fire_and_co_description),
        ) {
            FireAndCoSettingsContent(this)()
        }
    }

    /**
     * Offers the security alarm delays in whole seconds and shows the short and long descriptions,
     * joined by a line break, as one subtitle.
     */
    @Composable
    fun SecurityAlarmSection() {
        rememberCoroutineScope()
        // Yields 61 entries, 0 through 60 inclusive, each labelled like 0 to "0s".
        val options = (0..60).map { seconds -> seconds to "${seconds}s" }
        CardSection(
            title = stringResource(R.string.presets_security_alarm_details_title),
            subtitle = "${stringResource(R.string.presets_security_alarm_details_description)}\n${
                stringResource(R.string.settings_presets_noise_security_alarm_long_description)
            }",
        ) {
            // Built with the seconds options and invoked at once, like the other section contents.
            SecurityAlarmSectionContent(this, options)()
        }
    }
}
