/*
 * When the dialog is cancelled, for example by back press, it sets the LiveData to null, just as
 * the button listener does on a click.
 */
package com.braridex.point.utils;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;

public final class SimpleDialogCancelListener implements DialogInterface.OnCancelListener {
    public final MutableLiveData data;
    public final SimpleDialog dialog;

    public SimpleDialogCancelListener(MutableLiveData mutableLiveData, SimpleDialog simpleDialog) {
        this.data = mutableLiveData;
        this.dialog = simpleDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        this.data.setValue(null);
    }
}
