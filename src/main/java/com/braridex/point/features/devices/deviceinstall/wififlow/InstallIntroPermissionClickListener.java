/*
 * Dialog button listener for the install intro permission prompts. A value of 0 turns the
 * fragment's auto-start state off. A value of 1 asks for fine location permission. Any other value
 * asks for the Bluetooth scan and connect permissions.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.reflect.KProperty;

public final class InstallIntroPermissionClickListener
implements DialogInterface.OnClickListener {
    public final InstallIntroFragment $receiver;
    public final int arity;

    public InstallIntroPermissionClickListener(InstallIntroFragment installIntroFragment, int n) {
        this.arity = n;
        this.$receiver = installIntroFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = this.arity;
        InstallIntroFragment object = this.$receiver;
        switch (n2) {
            default: {
                Activity activity = object.getActivity();
                // With no attached activity, no permission request is made and the click has no
                // effect.
                if (activity == null) return;
                // The request is made on the activity, so the platform delivers the result to that
                // activity's permission callback. The fragment's Bluetooth request code lets that
                // callback tell this request apart from the location request.
                activity.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT"}, object.getBluetoothPermissionRequestCode());
                return;
            }
            case 1: {
                Activity activity = object.getActivity();
                if (activity == null) return;
                // Uses the fragment's separate location request code so the result can be matched
                // to this request.
                activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, object.getLocationPermissionRequestCode());
                return;
            }
            case 0: 
        }
        // Reached for case 0. Setting the state to false stops the automatic start, and no
        // permission is requested.
        object.getAutoStartState().setValue(Boolean.FALSE);
    }
}
