package com.braridex.point.managers

/**
 * State of the signed-in session. The order matters: callers compare ordinals, and the two VALID
 * states (ordinals 2 and 3) both mean a usable session.
 */
enum class UserSessionState {
    UNKNOWN,
    INVALID,
    VALID_BACKGROUND,
    VALID_FOREGROUND
}
