package com.braridex.point.features.settings.profiles.security

// Suspend callback bound to a screen instance, forwarding the toggle state.
class SecurityAlarmToggleReference  constructor(val receiver: SecurityAlarmSettingsScreen) : suspend (Boolean) -> Unit {
    /**
     * Delegates to the bound screen, which catches and logs any failure itself.
     */
    override suspend operator fun invoke(slotId: Boolean) {
        receiver.onToggledInstantlyTurnOnAlarm(slotId)
    }
}
