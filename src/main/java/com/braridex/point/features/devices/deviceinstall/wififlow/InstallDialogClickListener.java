package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.content.DialogInterface;

import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity;
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleActivity;
import com.braridex.point.features.settings.accountsettings.ChangePasswordActivity;
import com.braridex.point.features.settings.guestComunications.GuestCommunicationTimeSelectionFragment;

import kotlin.reflect.KProperty;

/**
 * Dialog button listener whose every case only reads a static field and then returns. A click
 * therefore just lets the dialog close, and the button index is ignored.
 */
public final class InstallDialogClickListener
implements DialogInterface.OnClickListener {
    public final int arity;

    public InstallDialogClickListener(int n) {
        this.arity = n;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Cases 0 to 5 differ only in which class's static field they read. Values above 5 behave
        // like the GuestCommunicationTimeSelectionFragment case.
        int n2 = this.arity;
        switch (n2) {
            default: {
                KProperty[] properties = GuestCommunicationTimeSelectionFragment.delegatedProperties;
                return;
            }
            case 5: {
                int stability = ChangePasswordActivity.stability;
                return;
            }
            case 4: {
                int stability = ScheduledAlarmAddRuleActivity.stability;
                return;
            }
            case 3: {
                int value = HomeLocationSettingsActivity.initialValue;
                return;
            }
            case 2: {
                KProperty[] properties = InstallSelectWifiFragment.delegatedProperties;
                return;
            }
            case 1: {
                KProperty[] properties = InstallIntroFragment.bindingProperties;
                return;
            }
            case 0: 
        }
        KProperty[] properties = InstallConnectToPointFragment.delegatedProperties;
    }
}
