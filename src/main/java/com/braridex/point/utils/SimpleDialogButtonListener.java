/*
 * Sets the LiveData to null whenever a dialog button is clicked, so its observers get a null
 * update. The dialog is kept as a field but not read in onClick.
 */
package com.braridex.point.utils;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

public final class SimpleDialogButtonListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final MutableLiveData data;
    public final SimpleDialog dialog;

    public SimpleDialogButtonListener(MutableLiveData mutableLiveData, SimpleDialog simpleDialog, int i) {
        this.classId = i;
        this.data = mutableLiveData;
        this.dialog = simpleDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every selector and every button index i have the same effect; setValue must run on the
        // main thread, where dialog click callbacks are delivered.
        switch (this.classId) {
            case 0:
                this.data.setValue(null);
                return;
            case 1:
                this.data.setValue(null);
                return;
            case 2:
                this.data.setValue(null);
                return;
            default:
                this.data.setValue(null);
                return;
        }
    }
}
