/*
 * Handles a dialog click in one of three modes that the constructor fixes. Modes 0 and 1 clear the
 * dialog LiveData, then call the callback with the dialog; only mode 0 tolerates a null callback.
 * The second constructor always sets mode 2, where the clicked index picks a label and a room type
 * from two lists read at the same index. Fields are stored as Any? and cast back in onClick, so
 * each mode depends on its constructor's argument types.
 */
package com.braridex.point.utils

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSetNameFragment

class DialogClickListener: DialogInterface.OnClickListener {
    // 0: optional callback, 1: required callback, 2: room type selection
    private val mode: Int
    private val impl: Any?
    private val first: Any?
    private val second: Any?

    //first is used to store MutableLiveData<SimpleDialog?>
    constructor(first: MutableLiveData<SimpleDialog?>, impl: ((SimpleDialog) -> Unit)?, second: SimpleDialog, mode: Int) {
        this.mode = mode
        this.impl = impl
        this.first = first
        this.second = second
    }

    constructor(first: InstallSetNameFragment, impl: ArrayList<String>, second: List<DeviceMountingLocation>){
        this.mode = 2
        this.impl = impl
        this.first = first
        this.second = second
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode) {
            0 -> {
                (first as MutableLiveData<SimpleDialog?>).value = null
                (impl as ((SimpleDialog) -> Unit)?)?.invoke(second as SimpleDialog)
            }
            1 -> {
                (first as MutableLiveData<SimpleDialog?>).value = null
                (impl as ((SimpleDialog) -> Unit)).invoke(second as SimpleDialog)
            }
            else -> {
                with(first as InstallSetNameFragment) {
                    // The name is replaced only when it is empty or still equal to the current
                    // label, so a name the user typed is kept while an auto-filled one follows the
                    // new choice.
                    if (binding.nameEditText.text.isNullOrEmpty()
                        || binding.nameEditText.text.toString() == binding.label.text.toString()
                    ) {
                        binding.nameEditText.setText((impl as ArrayList<String>)[which])
                        setNameViewModel.updateBody.description =
                            (impl as ArrayList<String>)[which]
                    }
                    binding.label.setText((impl as ArrayList<String>)[which])
                    setNameViewModel.updateBody.roomType =
                        (second as List<DeviceMountingLocation>)[which]
                }

            }
        }
    }
}
