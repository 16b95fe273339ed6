/*
 * Holds server feature switches as non-null booleans, each read by Gson from its snake_case JSON
 * key. A key missing from the JSON leaves its field false, because Gson builds this class without
 * calling its constructor.
 */
package com.braridex.point.managers

import com.google.gson.annotations.SerializedName

data class ExperimentalFlags(
    @SerializedName("noise_profiles_released")
    val noiseProfilesReleased: Boolean,
    @SerializedName("create_organizations_with_noise_profiles")
    val createOrganizationsWithNoiseProfiles: Boolean,
    @SerializedName("flags_released")
    val flagsReleased: Boolean,
    @SerializedName("show_always_notify_setting")
    val showAlwaysNotifySetting: Boolean,
    @SerializedName("water_leak_detection_released")
    val waterLeakDetectionReleased: Boolean,
    @SerializedName("show_security_settings_in_noise_profile")
    val showSecuritySettingsInNoiseProfile: Boolean,
    @SerializedName("task_management_released")
    val taskManagementReleased: Boolean,
)
