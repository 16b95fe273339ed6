/*
 * Two overloads build the profiles part of settings. The list version walks the profiles in order.
 * For each profile it draws a bold row with the profile's home count, then calls the
 * single-profile version for its monitoring rows, then a divider. A row to add a profile always
 * closes the list. The single-profile version passes profile.id to whichever callback owns the
 * tapped row.
 */
package com.braridex.point.features.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.Profile
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider

/**
 * The monitoring settings of one profile: a row each for noise monitoring, the security alarm and,
 * where the user has Eureka, fire and CO. Each row hands the profile's id to its callback.
 */
@Composable
fun SettingsProfilesSection(
    profile: Profile,
    isEureka: Boolean,
    onNoiseMonitoringButtonClick: (String) -> Unit,
    onSecurityAlarmsButtonClick: (String) -> Unit,
    onFireButtonClick: (String) -> Unit,
) {
    Column {
        DetailedRow(
            title = stringResource(R.string.noise_monitoring_settings),
            onTap = { onNoiseMonitoringButtonClick(profile.id) },
        )
        Divider()
        DetailedRow(
            title = stringResource(R.string.security_alarm_settings_title),
            onTap = { onSecurityAlarmsButtonClick(profile.id) },
        )
        // The divider sits inside the condition together with the fire row, so without Eureka the
        // security row ends the block with no extra line.
        if (isEureka) {
            Divider()
            DetailedRow(
                title = stringResource(R.string.fire_and_co_settings_title),
                onTap = { onFireButtonClick(profile.id) },
            )
        }
    }
}

/**
 * The organization's profiles, each with a row that opens its profile screen (showing how many
 * homes use it) followed by its monitoring settings, and a row that adds a profile.
 */
@Composable
fun SettingsProfilesSection(
    isLoading: Boolean,
    profiles: List<Profile>,
    userHomesCount: Int,
    userHasAccessToEureka: Boolean,
    openNoiseDestination: (String) -> Unit,
    openSecurityDestination: (String) -> Unit,
    openFireAndCoDestination: (String) -> Unit,
    openProfileScreen: (String) -> Unit,
    openProfileCreationDestination: () -> Unit,
) {
    Column {
        // An empty list draws nothing here, leaving only the add row. The trailing text is
        // numberOfHomes over userHomesCount, so 3 and 10 give "3/10", and every row gets the same
        // isLoading flag.
        profiles.forEach { profile ->
            DetailedRow(
                title = profile.name,
                isBold = true,
                trailingText = "${profile.numberOfHomes}/$userHomesCount",
                trailingTextProcessing = isLoading,
                onTap = { openProfileScreen(profile.id) },
            )
            SettingsProfilesSection(
                profile = profile,
                isEureka = userHasAccessToEureka,
                onNoiseMonitoringButtonClick = openNoiseDestination,
                onSecurityAlarmsButtonClick = openSecurityDestination,
                onFireButtonClick = openFireAndCoDestination,
            )
            Divider()
        }
        DetailedRow(
            title = stringResource(R.string.SCREEN_ENTERPRISES_PROFILES_ADD_TITLE),
            onTap = openProfileCreationDestination,
        )
    }
}
