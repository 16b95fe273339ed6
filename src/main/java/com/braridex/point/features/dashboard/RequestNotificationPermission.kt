/*
 * Starts the runtime request for permission to post notifications. It is shaped as a suspend
 * function of an Organization.
 */
package com.braridex.point.features.dashboard

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import com.braridex.point.datamodels.Organization

internal class RequestNotificationPermission(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) : suspend (Organization) -> Unit {
    override suspend fun invoke(organization: Organization) {
        // The notification permission only exists at runtime from API 33 on
        if (Build.VERSION.SDK_INT >= 33) {
            val launch = launcher;
            val arg = Manifest.permission.POST_NOTIFICATIONS;
            // The grant result is delivered to the launcher's registered callback, not returned
            // here, so invoke finishes right after launching.
            launch.launch(arg);
        }
    }

}
