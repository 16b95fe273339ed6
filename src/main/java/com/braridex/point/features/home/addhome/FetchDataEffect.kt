/*
 * Sets the screen to loading, then runs fetchData inside a coroutineScope, which returns only
 * after its child coroutines finish.
 */
package com.braridex.point.features.home.addhome

import kotlinx.coroutines.coroutineScope

internal suspend fun fetchDataEffect(screen: AddHomeSummaryScreen) {
    screen.setLoading(true)
    coroutineScope {
        fetchData(screen)
    }
}
