/*
 * Chooses the flow's start screen; the join and orphan-with-code variants also carry the code
 * passed to the invitations list.
 */
package com.braridex.point.features.organization.onboarding

sealed class OrganizationOnboardingFlowType {

    data object CreateOnly : OrganizationOnboardingFlowType()

    data class JoinOnly(val code: String?) : OrganizationOnboardingFlowType()

    data object Orphan : OrganizationOnboardingFlowType()

    data class OrphanWithCode(val code: String) : OrganizationOnboardingFlowType()
}
