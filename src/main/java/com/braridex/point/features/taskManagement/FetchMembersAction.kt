/*
 * Asks the screen's members repository to fetch all organization members, logging any failure
 * rather than rethrowing it.
 */
package com.braridex.point.features.taskManagement

import timber.log.Timber

internal class FetchMembersAction(
    private val screen: TaskDetailsScreen
) {
    suspend operator fun invoke() {
        try {
            screen.organizationMembersRepository.fetchAllMembers()
        } catch (ex: Throwable) {
            Timber.e("Failed to fetch members: $ex")
        }
    }
}
