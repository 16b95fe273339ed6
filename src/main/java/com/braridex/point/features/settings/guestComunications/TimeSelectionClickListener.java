/*
 * Handles item taps in the time-selection fragment's choice dialogs, using the tapped index to
 * pick an option. Case 0 sets the selected trigger from the view model's triggers array and
 * dismisses the dialog. Any other case sets the selected time from the companion's time options
 * list and leaves the dialog open.
 */
package com.braridex.point.features.settings.guestComunications;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;


public final class TimeSelectionClickListener implements DialogInterface.OnClickListener {
    public final int caseId;
    public final GuestCommunicationTimeSelectionFragment this$0;

    public TimeSelectionClickListener(
            GuestCommunicationTimeSelectionFragment guestCommunicationTimeSelectionFragment, int caseId) {
        this.caseId = caseId;
        this.this$0 = guestCommunicationTimeSelectionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GuestCommunicationTimeSelectionFragment fragment = this.this$0;
        switch (this.caseId) {
            case 0:
                {
                    // which must be a valid index into getTriggers. For example, which 2 selects
                    // triggers[2], and an index past the end throws
                    // ArrayIndexOutOfBoundsException.
                    fragment.getViewModel().getSelectedTrigger().setValue(fragment.getViewModel().getTriggers()[which]);
                    dialogInterface.dismiss();
                    return;
                }
            default:
                {
                    MutableLiveData selectedTime = fragment.getViewModel().getSelectedTime();
                    fragment.getViewModel();
                    // The option is looked up by position in the companion's list, so which 0
                    // picks its first entry. An out-of-range which makes get throw, and the dialog
                    // stays open after the pick.
                    selectedTime.setValue(GuestCommunicationTimeSelectionViewModel.Companion.getTimeOptions().get(which));
                    return;
                }
        }
    }
}
