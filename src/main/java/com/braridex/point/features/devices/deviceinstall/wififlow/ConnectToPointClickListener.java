/*
 * Handles a view click in two ways, chosen by the arity fixed at construction. A value of 0 opens
 * a support article in a viewer, and any other value asks the InstallConnectToPointFragment to
 * open its Wi-Fi picker.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


public final class ConnectToPointClickListener
implements View.OnClickListener {
    public final InstallConnectToPointFragment $receiver;
    public final int arity;

    public ConnectToPointClickListener(InstallConnectToPointFragment installConnectToPointFragment, int n) {
        this.arity = n;
        this.$receiver = installConnectToPointFragment;
    }

    @Override
    public final void onClick(View view) {
        int n = this.arity;
        InstallConnectToPointFragment object = this.$receiver;
        switch (n) {
            default: {
                object.openWifiPicker();
                return;
            }
            // Case 0 falls out of the switch to the browser intent below. Every other value has
            // already opened the picker and returned.
            case 0: 
        }
        // Builds a VIEW intent for a fixed support web address and launches it through the
        // fragment, which must be attached to an activity for startActivity to succeed.
        object.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.example/en/articles/2215928-wifi-and-connectivity")));
    }
}
