/*
 * Dialog click listener for the Wi-Fi selection step. A value of 0 closes the host activity. A
 * value of 1 opens the help centre. Any other value treats the clicked index as a position in the
 * view model's current SSID list and shows that network.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork;
import com.braridex.point.utils.SupportUrl;

import java.util.List;

public final class InstallSelectWifiClickListener
implements DialogInterface.OnClickListener {
    public final InstallSelectWifiFragment $receiver;
    public final int arity;

    public InstallSelectWifiClickListener(InstallSelectWifiFragment installSelectWifiFragment, int n) {
        this.arity = n;
        this.$receiver = installSelectWifiFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = this.arity;
        InstallSelectWifiFragment object = this.$receiver;
        switch (n2) {
            default: {
                // Reads the latest SSID list held by the subject at click time. If no list has
                // been emitted yet, the value is null and the click does nothing.
                List list = (List)object.getViewModel().getSsidListSubject().getValue();
                if (list == null) return;
                // The dialog's item index maps straight to the list position, so tapping the third
                // entry gives n = 2 and list.get(2). An index past the end throws from List.get.
                WiFiNetwork network = (WiFiNetwork)list.get(n);
                if (network == null) return;
                object.showNetwork(network);
                return;
            }
            case 1: {
                object.startActivity(new Intent("android.intent.action.VIEW", SupportUrl.helpCenter));
                return;
            }
            case 0: 
        }
        Activity activity = object.getActivity();
        // A detached fragment has no activity, so finishing is skipped.
        if (activity != null) {
            activity.finish();
        }
    }
}
