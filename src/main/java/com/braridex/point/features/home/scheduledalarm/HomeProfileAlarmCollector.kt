/*
 * Mirrors the home profile's instant-alarm setting into alarmDisabled, re-reading it whenever the
 * observed home snapshot changes.
 */
package com.braridex.point.features.home.scheduledalarm

import androidx.compose.runtime.snapshotFlow
import com.braridex.point.datamodels.Profile
import com.braridex.point.utils.findById

internal suspend fun ScheduledAlarmViewModel.collectHomeProfileAlarms(homeId: String) {
    snapshotFlow { homes.getHomesById()[homeId] }.collect { home ->
        val profileId = home?.profileId ?: return@collect
        val profile: Profile? = findById(profileId, profilesRepository.getProfiles())

        val enabled = profile?.securityAlarmConfiguration?.instantlyTurnOnAlarm == true
        alarmDisabled.value = !enabled
    }
}
