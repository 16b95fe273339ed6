/*
 * Defines a sealed organization invitations filter whose only option is All.
 */
package com.braridex.point.managers

sealed class OrganizationInvitationsFilter {
    object All : OrganizationInvitationsFilter()
}
