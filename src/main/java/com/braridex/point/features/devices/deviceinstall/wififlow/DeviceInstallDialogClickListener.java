/*
 * Dialog button listener whose behaviour depends only on the arity, not on which button was
 * pressed. A value of 0 opens the support home page from an InstallConnectToPointFragment. A value
 * of 1 finishes the activity hosting an InstallSetNameFragment. Any other value switches a
 * HomeLocationSettingsActivity into edit mode.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity;
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsState;
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsViewModel;
import com.braridex.point.utils.SupportUrl;


public final class DeviceInstallDialogClickListener
implements DialogInterface.OnClickListener {
    public final int arity;
    /**
     * Its type must match the arity: an InstallConnectToPointFragment for 0, an
     * InstallSetNameFragment for 1, and a HomeLocationSettingsActivity otherwise.
     */
    public final Object receiver;

    public DeviceInstallDialogClickListener(Object object, int n) {
        this.arity = n;
        this.receiver = object;
    }

    @Override
    public final void onClick(DialogInterface object, int n) {
        int n2 = this.arity;
        Object object2 = this.receiver;
        switch (n2) {
            default: {
                int value = HomeLocationSettingsActivity.initialValue;
                HomeLocationSettingsViewModel model = ((HomeLocationSettingsActivity)object2).getViewModel();
                HomeLocationSettingsState state = HomeLocationSettingsState.EDIT;
                // Pushing EDIT into the view model's state subject lets its subscribers react to
                // the mode change. No state is set directly here.
                model.stateSubject.onNext(state);
                return;
            }
            case 1: {
                Activity activity = ((InstallSetNameFragment)object2).getActivity();
                // A fragment that is no longer attached has no activity, so nothing is finished in
                // that case.
                if (activity == null) return;
                activity.finish();
                return;
            }
            case 0: 
        }
        // Case 0 reaches this point by leaving the switch. The support home address is supplied by
        // SupportUrl's companion.
        Intent intent = new Intent("android.intent.action.VIEW", SupportUrl.Companion.getSupportHomeUrl());
        ((InstallConnectToPointFragment)object2).startActivity(intent);
    }
}
