package com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

import timber.log.Timber;

/**
 * Runnable posted by the install view model; the kind chosen at construction picks one of three
 * follow-up steps.
 */
public final class InstallRetryRunnable implements Runnable {
    // Selects which of the merged runnables this instance runs.
    public final int kind;
    public final InstallActivityViewModel viewModel;

    public InstallRetryRunnable(InstallActivityViewModel installActivityViewModel, int i) {
        this.kind = i;
        this.viewModel = installActivityViewModel;
    }

    @Override
    public final void run() {
        // Kind 0 refreshes the home's devices, kind 1 may reconnect, and any other value falls through to
        // onDelayElapsed.
        switch (this.kind) {
            case 0:
                // The device closed the exchange and the phone is back on its network: reload the
                // home's devices (nothing happens without a home id).
                this.viewModel.refreshHomeDevices();
                return;
            case 1:
                InstallActivityViewModel installActivityViewModel2 = this.viewModel;
                // The flag is read when the runnable fires, not when it was posted, so clearing it
                // in the meantime suppresses the reconnect.
                if (installActivityViewModel2.isConnectingToPoint()) {
                    Timber.d("Retry connect to point due to success = false");
                    installActivityViewModel2.tryConnectToPointAp();
                    return;
                }
                return;
            default:
                this.viewModel.onDelayElapsed();
                return;
        }
    }
}
