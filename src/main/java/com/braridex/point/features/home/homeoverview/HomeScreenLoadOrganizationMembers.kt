/*
 * Loads organization members from offset zero, then calls get(1, 0) with the Owner filter. Each
 * call catches its own error, so a failed member fetch still lets the owner fetch run.
 */
package com.braridex.point.features.home.homeoverview

import com.braridex.point.managers.OrganizationMembersFilter
import timber.log.Timber

suspend fun HomeScreen.loadOrganizationMembers() {
    try {
        organizationMembersRepository.get(offset = 0)
    } catch (e: Throwable) {
        Timber.e("Failed to get organization members: $e")
    }
    try {
        organizationMembersRepository.get(1, 0, OrganizationMembersFilter.Owner)
    } catch (e: Throwable) {
        Timber.e("Failed to get organization owner: $e")
    }
}
