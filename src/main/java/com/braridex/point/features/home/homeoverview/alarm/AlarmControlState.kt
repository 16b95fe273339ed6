/*
 * Three-way selection; ON and OFF each mark one button.
 */
package com.braridex.point.features.home.homeoverview.alarm

/**
 * Which of the alarm sheet's Arm/Disarm buttons is selected; NONE while the alarm is in neither state.
 */
enum class AlarmControlState {
    ON,
    OFF,
    NONE
}
