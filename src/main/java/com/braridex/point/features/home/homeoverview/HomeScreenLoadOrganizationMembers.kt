package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.OrganizationMembersFilter
import timber.log.Timber

suspend fun HomeScreen.loadOrganizationMembers() {
    try {
        organizationMembersRepository.fetchAllMembers(0)
    } catch (e: Throwable) {
        Timber.b("Failed to get organization members: $e")
    }
    // Separate try so the owner still loads when fetching all members fails.
    try {
        // Asks for a single member, the owner, starting at offset 0.
        organizationMembersRepository.loadMembers(1, 0, OrganizationMembersFilter.Owner)
    } catch (e: Throwable) {
        Timber.b("Failed to get organization owner: $e")
    }
}
