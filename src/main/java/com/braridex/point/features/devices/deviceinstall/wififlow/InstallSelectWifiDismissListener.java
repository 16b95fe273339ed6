/*
 * Clears the InstallSelectWifiFragment's networkDialog reference whenever that dialog is
 * dismissed, so the fragment does not keep pointing at a closed dialog.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.content.DialogInterface;

public final class InstallSelectWifiDismissListener
implements DialogInterface.OnDismissListener {
    public final InstallSelectWifiFragment $receiver;

    public InstallSelectWifiDismissListener(InstallSelectWifiFragment installSelectWifiFragment) {
        this.$receiver = installSelectWifiFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.$receiver.networkDialog = null;
    }
}
