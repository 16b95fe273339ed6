/*
 * Fetches profiles from offset zero and logs any failure instead of rethrowing it.
 */
package com.braridex.point.features.home.homeoverview

import timber.log.Timber

suspend fun HomeScreen.loadProfiles() {
    try {
        profilesRepository.get(0)
    } catch (e: Throwable) {
        Timber.e("Failed to fetch profiles: $e")
    }
}
