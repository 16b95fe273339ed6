/*
 * On cancel, clears the dialog LiveData so observers see no pending dialog, then runs the optional
 * callback with the cancelled dialog.
 */
package com.braridex.point.utils

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData

class DialogCancelListener(
    private val liveData: MutableLiveData<SimpleDialog?>,
    private val callback: ((SimpleDialog) -> Unit)?,
    private val dialog: SimpleDialog
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialogInterface: DialogInterface) {
        liveData.value = null
        callback?.invoke(dialog)
    }
}
