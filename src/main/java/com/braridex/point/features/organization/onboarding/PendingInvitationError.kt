/*
 * Two singleton error cases, usable as thrown exceptions or matched exhaustively in a when.
 */
package com.braridex.point.features.organization.onboarding

sealed class PendingInvitationError : Throwable() {
    data object InvitationNotFound : PendingInvitationError()
    data object InvitationAlreadyAccepted : PendingInvitationError()
}
