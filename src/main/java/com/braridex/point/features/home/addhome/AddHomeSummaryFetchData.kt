/*
 * Fetches integrations, home tokens and the creation estimate concurrently, logging any failure.
 */
package com.braridex.point.features.home.addhome

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

internal suspend fun AddHomeSummaryScreen.fetchData() {
    try {
        // coroutineScope cancels the other fetches when one fails and rethrows here; finally still
        // clears loading.
        coroutineScope {
            listOf(
                async { fetchIntegrations() },
                async { fetchHomeTokens() },
                async { fetchEstimateForHomeCreation() }
            ).awaitAll()
        }
    } catch (e: Throwable) {
        Timber.e("Failed to fetch data: $e")
    } finally {
        setLoading(false)
    }
}
