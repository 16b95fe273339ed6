package com.braridex.point.features.dashboard.onboarding

/**
 * Where the organization stands in the dashboard's setup checklist; step counts the steps done.
 */
enum class OnboardingState(val step: Int) {
    CREATE_HOME(0),
    ADD_DEVICE(1),
    GO_TO_INTEGRATIONS(2),
    HIDDEN(3)
}
