/*
 * Holds the trigger and time offset chosen in the schedule dialog, and the fixed list of offsets
 * that the dialog offers.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationTrigger

class GuestCommunicationTimeSelectionViewModel : ViewModel() {

    val triggers = GuestCommunicationTrigger.values()
    val selectedTrigger: MutableLiveData<GuestCommunicationTrigger?> = MutableLiveData(GuestCommunicationTrigger.CHECKIN)

    /**
     * Offset in seconds, starting at 0.
     */
    val selectedTime: MutableLiveData<Int?> = MutableLiveData(0)

    /**
     * Nineteen offsets, symmetric around 0, running from -604800 * 2 = -1,209,600 seconds (14
     * days) up to +1,209,600.
     */
    companion object {
        // Offsets in seconds
        fun getTimeOptions() = listOf(
            -604800 * 2,
            -604800,
            -259200,
            -172800,
            -86400,
            -7200,
            -3600,
            -1800,
            -900,
            0,
            900,
            1800,
            3600,
            7200,
            86400,
            172800,
            259200,
            604800,
            604800 * 2
        )
    }
}
