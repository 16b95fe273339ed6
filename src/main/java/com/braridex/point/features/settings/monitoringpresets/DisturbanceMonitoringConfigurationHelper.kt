package com.braridex.point.features.settings.monitoringpresets

import com.braridex.point.R
import com.braridex.point.datamodels.DisturbanceMonitoringConfiguration
import com.braridex.point.datamodels.DisturbanceMonitoringGuestCommunication
import com.braridex.point.datamodels.UpdateDisturbanceMonitoringConfigurationBody
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel

/**
 * Base class for handling the different types of disturbance monitoring notifications.
 * Provides methods to fetch the correct configuration details based on the warning level and the type of disturbance (e.g., phone call, flash and sound, SMS).
 */
sealed class DisturbanceMonitoringConfigurationHelper {
    /** Localized title for the setting list item */
    abstract val titleRes: Int
    /** Localized summary for the setting list item */
    abstract val summaryRes: Int

    /**
     * Fetch the message to be displayed in the guest notice preview
     * based on the provided notice level.
     *
     * @param guestCommunication containing the content of the messages sent to guests at different warning levels.
     * @param warningLevel specifies the notice level (e.g., first, second, or third level).
     * @return The message to display in a guest notice preview, based on the selected notice level.
     */
    abstract fun getNoticeMessage(
        guestCommunication: DisturbanceMonitoringGuestCommunication?,
        warningLevel: NoiseMonitoringWarningLevel,
    ): String?
    /**
     * Fetches whether a specific disturbance monitoring flag (e.g., phone call, flash and sound robot)
     * is enabled based on the provided warning level and current configuration.
     *
     * @param configuration the current configuration
     * @param warningLevel specifies the notice level (e.g., first, second, or third level).
     * @return Whether the flag is enabled for the selected notice level, or null if there is no configuration.
     */
    abstract fun getConfiguredFlag(
        configuration: DisturbanceMonitoringConfiguration?,
        warningLevel: NoiseMonitoringWarningLevel,
    ): Boolean?
    /**
     * Creates a [UpdateDisturbanceMonitoringConfigurationBody] for updating the corresponding flag (e.g., phone call, flash and sound robot)
     * based on the specified enabled state and warning level.
     *
     * @param enabled Specifies whether the flag should be enabled or disabled.
     * @param warningLevel specifies the notice level (e.g., first, second, or third level).
     * @return a [UpdateDisturbanceMonitoringConfigurationBody] used to update the specified flag.
     */
    abstract fun createUpdateBody(
        enabled: Boolean,
        warningLevel: NoiseMonitoringWarningLevel,
    ): UpdateDisturbanceMonitoringConfigurationBody

    /**
     * Represents the "Flash and sound" configuration for disturbance monitoring settings.
     */
    object FLASHSOUND : DisturbanceMonitoringConfigurationHelper() {
        override val titleRes: Int
            get() = R.string.settings_preference_monitoring_profile_robot_disturbance_title
        override val summaryRes: Int
            get() = R.string.settings_preference_monitoring_profile_robot_disturbance_description

        /**
         * Flash and sound has no guest-facing text, so the preview is always null here at every
         * warning level, whatever guestCommunication holds.
         */
        override fun getNoticeMessage(
            guestCommunication: DisturbanceMonitoringGuestCommunication?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): String? = null

        override fun getConfiguredFlag(
            configuration: DisturbanceMonitoringConfiguration?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): Boolean? =
            when (warningLevel) {
                // A null configuration yields null rather than false, so callers can tell "not
                // loaded" from "disabled"; the same holds for the other two levels.
                NoiseMonitoringWarningLevel.FIRST -> configuration?.firstNoticeFlashAndSound
                NoiseMonitoringWarningLevel.SECOND -> configuration?.secondNoticeFlashAndSound
                NoiseMonitoringWarningLevel.THIRD -> configuration?.thirdNoticeFlashAndSound
            }

        override fun createUpdateBody(
            enabled: Boolean,
            warningLevel: NoiseMonitoringWarningLevel,
        ): UpdateDisturbanceMonitoringConfigurationBody =
            when (warningLevel) {
                // Only the field for the chosen level is set; the other fields of the body stay at
                // their constructor defaults, so one call changes one flag.
                NoiseMonitoringWarningLevel.FIRST -> UpdateDisturbanceMonitoringConfigurationBody(firstNoticeFlashAndSound = enabled)
                NoiseMonitoringWarningLevel.SECOND -> UpdateDisturbanceMonitoringConfigurationBody(secondNoticeFlashAndSound = enabled)
                NoiseMonitoringWarningLevel.THIRD -> UpdateDisturbanceMonitoringConfigurationBody(thirdNoticeFlashAndSound = enabled)
            }
    }

    /**
     * Handles phone call alert configurations for disturbance monitoring settings.
     */
    object PHONECALL : DisturbanceMonitoringConfigurationHelper() {
        override val titleRes: Int
            get() = R.string.settings_preference_monitoring_profile_phone_call_title
        override val summaryRes: Int
            get() = R.string.settings_preference_monitoring_profile_phone_call_description

        /**
         * Phone call and SMS share the per-level notices and differ only in which message field
         * they read from the chosen notice.
         */
        override fun getNoticeMessage(
            guestCommunication: DisturbanceMonitoringGuestCommunication?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): String? =
            when (warningLevel) {
                // Null if guestCommunication is null or the selected notice is missing; the safe
                // call after the when covers the second case.
                NoiseMonitoringWarningLevel.FIRST -> guestCommunication?.firstNotice
                NoiseMonitoringWarningLevel.SECOND -> guestCommunication?.secondNotice
                NoiseMonitoringWarningLevel.THIRD -> guestCommunication?.thirdNotice
            }?.autocallContent

        /**
         * Exhaustive over the three levels with no else branch, so adding a level to
         * NoiseMonitoringWarningLevel fails to compile until every helper maps it.
         */
        override fun getConfiguredFlag(
            configuration: DisturbanceMonitoringConfiguration?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): Boolean? =
            when (warningLevel) {
                // Reads the per-level phone call flag; null only when configuration is null or
                // that field is null.
                NoiseMonitoringWarningLevel.FIRST -> configuration?.firstNoticePhoneCallEnabled
                NoiseMonitoringWarningLevel.SECOND -> configuration?.secondNoticePhoneCallEnabled
                NoiseMonitoringWarningLevel.THIRD -> configuration?.thirdNoticePhoneCallEnabled
            }

        override fun createUpdateBody(
            enabled: Boolean,
            warningLevel: NoiseMonitoringWarningLevel,
        ): UpdateDisturbanceMonitoringConfigurationBody =
            when (warningLevel) {
                // Builds a body carrying just this level's phone call flag, leaving the
                // flash-and-sound and SMS fields unset.
                NoiseMonitoringWarningLevel.FIRST -> UpdateDisturbanceMonitoringConfigurationBody(firstNoticePhoneCallEnabled = enabled)
                NoiseMonitoringWarningLevel.SECOND -> UpdateDisturbanceMonitoringConfigurationBody(secondNoticePhoneCallEnabled = enabled)
                NoiseMonitoringWarningLevel.THIRD -> UpdateDisturbanceMonitoringConfigurationBody(thirdNoticePhoneCallEnabled = enabled)
            }
    }

    /**
     * Handles SMS alert configurations for disturbance monitoring settings.
     */
    object SMS : DisturbanceMonitoringConfigurationHelper() {
        override val titleRes: Int
            get() = R.string.settings_preference_monitoring_profile_sms_title
        override val summaryRes: Int
            get() = R.string.settings_preference_monitoring_profile_sms_description

        /**
         * Same lookup as PHONECALL, but reading smsMessage from the selected notice.
         */
        override fun getNoticeMessage(
            guestCommunication: DisturbanceMonitoringGuestCommunication?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): String? =
            when (warningLevel) {
                NoiseMonitoringWarningLevel.FIRST -> guestCommunication?.firstNotice
                NoiseMonitoringWarningLevel.SECOND -> guestCommunication?.secondNotice
                NoiseMonitoringWarningLevel.THIRD -> guestCommunication?.thirdNotice
            }?.smsContent

        override fun getConfiguredFlag(
            configuration: DisturbanceMonitoringConfiguration?,
            warningLevel: NoiseMonitoringWarningLevel,
        ): Boolean? =
            when (warningLevel) {
                // Reads the per-level SMS flag; a null configuration gives null.
                NoiseMonitoringWarningLevel.FIRST -> configuration?.firstNoticeSmsEnabled
                NoiseMonitoringWarningLevel.SECOND -> configuration?.secondNoticeSmsEnabled
                NoiseMonitoringWarningLevel.THIRD -> configuration?.thirdNoticeSmsEnabled
            }

        override fun createUpdateBody(
            enabled: Boolean,
            warningLevel: NoiseMonitoringWarningLevel,
        ): UpdateDisturbanceMonitoringConfigurationBody =
            when (warningLevel) {
                // Builds a body carrying just this level's SMS flag; the flash-and-sound and phone
                // call fields are left unset.
                NoiseMonitoringWarningLevel.FIRST -> UpdateDisturbanceMonitoringConfigurationBody(firstNoticeSmsEnabled = enabled)
                NoiseMonitoringWarningLevel.SECOND -> UpdateDisturbanceMonitoringConfigurationBody(secondNoticeSmsEnabled = enabled)
                NoiseMonitoringWarningLevel.THIRD -> UpdateDisturbanceMonitoringConfigurationBody(thirdNoticeSmsEnabled = enabled)
            }
    }
}
