/*
 * Four plain constants. The activate screen maps each one to a message in an exhaustive when, so a
 * new constant needs a branch there.
 */
package com.braridex.point.features.settings.callassist

/**
 * Why Call Assist can't be activated now; the activation and upgrade screens show a warning for
 * each instead of the activate button's action.
 */
enum class ActivateCallAssistWarning {
    ONLY_ORGANIZATION_OWNER_CAN_ACTIVATE,
    ONLY_HOME_OWNER_CAN_ACTIVATE,
    CANT_ACTIVATE_WITH_NO_HOMES,
    CANT_ACTIVATE_GUARD_ASSIST_AND_CALL_ASSIST_AT_THE_SAME_TIME,
}
