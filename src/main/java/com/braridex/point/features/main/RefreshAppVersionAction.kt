/*
 * Refreshes the app version status on every invoke, without checking any dialog first.
 */
package com.braridex.point.features.main

import kotlinx.coroutines.CoroutineScope

class RefreshAppVersionAction(private val app: MinutApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        app.refreshAppVersionStatus()
    }
}
