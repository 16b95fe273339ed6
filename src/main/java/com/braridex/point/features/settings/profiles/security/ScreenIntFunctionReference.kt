package com.braridex.point.features.settings.profiles.security

// Suspend callback bound to a screen instance, taking the selected index.
class ScreenIntFunctionReference  constructor(val receiver: SecurityAlarmSettingsScreen) : suspend (Int) -> Unit {
    /**
     * The index is accepted but ignored, so invoking this has no effect.
     */
    override suspend operator fun invoke(slotId: Int) {
    }
}
