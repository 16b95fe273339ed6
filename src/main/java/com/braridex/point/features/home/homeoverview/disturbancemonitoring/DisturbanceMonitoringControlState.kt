/*
 * ON and OFF each mark one button as chosen; NONE marks neither.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring

/**
 * Which of the disturbance monitoring sheet's On/Off buttons is selected; NONE while unknown.
 */
enum class DisturbanceMonitoringControlState {
    ON,
    OFF,
    NONE
}
