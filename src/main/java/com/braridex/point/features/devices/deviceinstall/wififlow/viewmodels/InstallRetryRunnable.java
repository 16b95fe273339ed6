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
        // Kind 0 launches a coroutine, kind 1 may reconnect, and any other value falls through to
        // onDelayElapsed.
        switch (this.kind) {
            case 0:
                InstallActivityViewModel installActivityViewModel = this.viewModel;
                String viewingRequestId = installActivityViewModel.viewingRequestId;
                // Without a viewing request id there is nothing to act on, so the step silently
                // does nothing.
                if (viewingRequestId != null) {
                    // The coroutine is tied to the view model scope, so it is cancelled if the
                    // view model is cleared before it finishes.
                    BuildersKt.c(ViewModelKt.getViewModelScope(installActivityViewModel), null, null, new InstallActivityViewModel$setPointConfiguration$1$9$1$1(installActivityViewModel, viewingRequestId, null), 3);
                    return;
                }
                return;
            case 1:
                InstallActivityViewModel installActivityViewModel2 = this.viewModel;
                // The flag is read when the runnable fires, not when it was posted, so clearing it
                // in the meantime suppresses the reconnect.
                if (installActivityViewModel2.shouldRetryConnect) {
                    Timber.d("Retry connect to point due to success = false");
                    installActivityViewModel2.connectToPoint();
                    return;
                }
                return;
            default:
                this.viewModel.onDelayElapsed();
                return;
        }
    }
}
