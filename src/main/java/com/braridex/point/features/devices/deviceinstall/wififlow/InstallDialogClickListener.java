package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.content.DialogInterface;



/**
 * Dialog button listener whose every case only returns. A click therefore just lets the dialog
 * close, and the button index is ignored.
 */
public final class InstallDialogClickListener
implements DialogInterface.OnClickListener {
    public final int arity;

    public InstallDialogClickListener(int n) {
        this.arity = n;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Cases 0 to 5 (and any other value) do the same: nothing.
        int n2 = this.arity;
        switch (n2) {
            default: {
                return;
            }
            case 5: {
                return;
            }
            case 4: {
                return;
            }
            case 3: {
                return;
            }
            case 2: {
                return;
            }
            case 1: {
                return;
            }
            case 0: 
        }
    }
}
