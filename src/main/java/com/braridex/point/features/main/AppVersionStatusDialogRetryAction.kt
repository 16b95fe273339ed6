/*
 * Action that retries loading the app version status when the shown dialog reports that loading
 * failed.
 */
package com.braridex.point.features.main

import com.braridex.point.managers.AppVersionStatusDialog
import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope

class AppVersionStatusDialogRetryAction(
    private val dialog: SimpleDialog,
    private val app: MinutApp
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any other dialog type makes invoke do nothing.
        if (dialog is AppVersionStatusDialog.FailedToLoadAppVersionStatus) {
            app.refreshAppVersionStatus()
        }
    }
}
