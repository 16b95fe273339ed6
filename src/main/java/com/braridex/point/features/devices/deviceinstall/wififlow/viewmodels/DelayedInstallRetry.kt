/*
 * Posts an InstallRetryRunnable for the view model to the main looper, to run once after 5000 ms.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels

import android.os.Handler
import android.os.Looper

class DelayedInstallRetry(private val viewModel: InstallActivityViewModel) {
    fun run() {
        Handler(Looper.getMainLooper())
            .postDelayed(
                InstallRetryRunnable(viewModel, 2),
                5000
            )
    }
}
